package com.valsalia.data.service.db;

import dagger.internal.Factory;
import dagger.internal.Provider;

import storage.PreferencesStore;

/**
 * Supplies a RequeryTablesEraser despite the class name. Each get() builds a new one from the
 * PreferencesStore.
 */
public final class DbServiceFactory implements Factory<RequeryTablesEraser> {
    private final Provider<PreferencesStore> sourceProvider;

    private DbServiceFactory(Provider<PreferencesStore> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public RequeryTablesEraser get() {
        return newInstance(sourceProvider.get());
    }

    public static DbServiceFactory create(Provider<PreferencesStore> sourceProvider) {
        return new DbServiceFactory(sourceProvider);
    }

    /**
     * Builds one directly, without going through a provider.
     */
    public static RequeryTablesEraser newInstance(PreferencesStore source) {
        return new RequeryTablesEraser(source);
    }
}
