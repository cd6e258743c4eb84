package com.valsalia.data.di.module;

import remote.FiscalRemote;

import com.valsalia.data.remote.server.LogEventRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RemoteProvidesFactory implements Factory<FiscalRemote> {
    private final DataModule module;

    private final Provider<LogEventRemote> provider;

    private RemoteProvidesFactory(DataModule module, Provider<LogEventRemote> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public FiscalRemote get() {
        return provideRemote(module, (LogEventRemote) provider.get());
    }

    public static RemoteProvidesFactory create(DataModule module, Provider<LogEventRemote> remote) {
        return new RemoteProvidesFactory(module, remote);
    }

    public static FiscalRemote provideRemote(DataModule instance, LogEventRemote remote) {
        // Builds the FiscalRemote from the log event remote. checkNotNullFromProvides throws if
        // the module returns null.
        return (FiscalRemote) Preconditions.checkNotNullFromProvides(instance.provideFiscalRemote(remote));
    }
}
