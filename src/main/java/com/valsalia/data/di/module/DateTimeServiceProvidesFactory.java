/*
 * Dagger factory that binds DateTimeRemote. On each get() it hands the resolved
 * DateTimeServerRemote to DataModule.provideDateTimeRemote.
 */
package com.valsalia.data.di.module;

import remote.DateTimeRemote;

import com.valsalia.data.remote.server.DateTimeServerRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DateTimeServiceProvidesFactory implements Factory<DateTimeRemote> {
    private final DataModule module;

    private final Provider<DateTimeServerRemote> provider;

    private DateTimeServiceProvidesFactory(DataModule module, Provider<DateTimeServerRemote> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public DateTimeRemote get() {
        return provideDateTimeService(module, provider.get());
    }

    public static DateTimeServiceProvidesFactory create(DataModule module, Provider<DateTimeServerRemote> dateTimeService) {
        return new DateTimeServiceProvidesFactory(module, dateTimeService);
    }

    /**
     * Static form for callers that already hold a server remote. It throws if the module returns
     * null, so injection fails instead of handing out a null DateTimeRemote.
     */
    public static DateTimeRemote provideDateTimeService(DataModule instance, DateTimeServerRemote dateTimeService) {
        return Preconditions.checkNotNullFromProvides(instance.provideDateTimeRemote(dateTimeService));
    }
}
