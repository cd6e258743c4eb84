/*
 * Supplies a TimeoutConfig from DataModule.provideDeviceService, which takes no inputs, so the
 * factory holds only the module and needs no providers.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.valsalia.domain.service.TimeoutConfig;

public final class DataModuleServiceFactory implements Factory {
    private final DataModule module;

    public static DataModuleServiceFactory create(DataModule dataModule) {
        return new DataModuleServiceFactory(dataModule);
    }

    public static TimeoutConfig provideDataModuleService(DataModule dataModule) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideDeviceService());
    }

    private DataModuleServiceFactory(DataModule dataModule) {
        this.module = dataModule;
    }

    @Override
    public TimeoutConfig get() {
        // Every call invokes the module method again; a null return becomes a
        // NullPointerException.
        return provideDataModuleService(this.module);
    }
}
