/*
 * Exposes an OwnerProfileRepository obtained from DataModule.provideOwnerRemote and fed by the
 * OwnerServerRemote that the single provider yields; a null from the module is rejected with
 * NullPointerException.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.OwnerServerRemote;

import app.valsalia.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OwnerServerDataFactory implements Factory {
    private final DataModule module;
    private final Provider provider;

    public static OwnerServerDataFactory create(DataModule dataModule, Provider provider) {
        return new OwnerServerDataFactory(dataModule, provider);
    }

    public static OwnerProfileRepository provideOwnerServerData(DataModule dataModule, OwnerServerRemote ownerServerRemote) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideOwnerRemote(ownerServerRemote));
    }

    private OwnerServerDataFactory(DataModule dataModule, Provider provider) {
        this.module = dataModule;
        this.provider = provider;
    }

    @Override
    public OwnerProfileRepository get() {
        // Looks up the OwnerServerRemote anew on every call; a provider returning another type
        // throws ClassCastException here.
        return provideOwnerServerData(this.module, (OwnerServerRemote) this.provider.get());
    }
}
