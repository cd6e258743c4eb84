/*
 * Turns the BackOfficeServerRemote from the held provider into the BackOfficeRemote returned by
 * DataModule.provideBackOfficeRemote, and rejects a null module result with a NullPointerException
 * via checkNotNullFromProvides.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.BackOfficeServerRemote;

import app.valsalia.BackOfficeRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BackOfficeRemoteFactory implements Factory {
    private final DataModule module;
    private final Provider provider;

    public static BackOfficeRemoteFactory create(DataModule dataModule, Provider provider) {
        return new BackOfficeRemoteFactory(dataModule, provider);
    }

    public static BackOfficeRemote provideBackOfficeRemote(DataModule dataModule, BackOfficeServerRemote backOfficeServerRemote) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideBackOfficeRemote(backOfficeServerRemote));
    }

    private BackOfficeRemoteFactory(DataModule dataModule, Provider provider) {
        this.module = dataModule;
        this.provider = provider;
    }

    @Override
    public BackOfficeRemote get() {
        // Each call fetches the server remote from the provider and calls the module again; a
        // provider that yields another type fails here with ClassCastException.
        return provideBackOfficeRemote(this.module, (BackOfficeServerRemote) this.provider.get());
    }
}
