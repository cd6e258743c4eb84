package com.valsalia.data.service.db;

import dagger.internal.Factory;
import dagger.internal.Provider;

import database.Datasource;

/**
 * Supplies a RequeryTablesEraser despite the class name. Each get() builds a new one from the
 * Datasource.
 */
public final class DbServiceFactory implements Factory<RequeryTablesEraser> {
    private final Provider<Datasource> sourceProvider;

    private DbServiceFactory(Provider<Datasource> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public RequeryTablesEraser get() {
        return newInstance(sourceProvider.get());
    }

    public static DbServiceFactory create(Provider<Datasource> sourceProvider) {
        return new DbServiceFactory(sourceProvider);
    }

    /**
     * Builds one directly, without going through a provider.
     */
    public static RequeryTablesEraser newInstance(Datasource source) {
        return new RequeryTablesEraser(source);
    }
}
