/*
 * Supplies FavoritesRemote by passing a FavoritesServerRemote to
 * DataModule.provideFavoritesRemote; get() resolves the server remote on every call.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.FavoritesServerRemote;

import remote.FavoritesRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FavoritesRemoteFactory implements Factory<FavoritesRemote> {
    private final DataModule module;
    private final Provider<FavoritesServerRemote> remoteProvider;

    private FavoritesRemoteFactory(DataModule module, Provider<FavoritesServerRemote> remoteProvider) {
        this.module = module;
        this.remoteProvider = remoteProvider;
    }

    public static FavoritesRemoteFactory create(DataModule module, Provider<FavoritesServerRemote> remoteProvider) {
        return new FavoritesRemoteFactory(module, remoteProvider);
    }

    /**
     * Direct entry that takes a ready server remote. The module picks the returned object, and
     * checkNotNullFromProvides turns a null into a NullPointerException.
     */
    public static FavoritesRemote provideFavoritesRemote(DataModule module, FavoritesServerRemote remote) {
        return Preconditions.checkNotNullFromProvides(module.provideFavoritesRemote(remote));
    }

    @Override
    public FavoritesRemote get() {
        return provideFavoritesRemote(module, remoteProvider.get());
    }
}
