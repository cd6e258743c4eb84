/*
 * Supplies FeatureRemote from DataModule.provideFeatureRemote, given the concrete
 * FeatureRemoteImpl. The graph must be able to resolve FeatureRemoteImpl itself for get() to work.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.FeatureRemoteImpl;

import remote.FeatureRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FeatureRemoteFactory implements Factory<FeatureRemote> {
    private final DataModule module;
    private final Provider<FeatureRemoteImpl> implProvider;

    private FeatureRemoteFactory(DataModule module, Provider<FeatureRemoteImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    public static FeatureRemoteFactory create(DataModule module, Provider<FeatureRemoteImpl> implProvider) {
        return new FeatureRemoteFactory(module, implProvider);
    }

    /**
     * Callable with any FeatureRemoteImpl, for example one built in a test; a null result throws
     * NullPointerException.
     */
    public static FeatureRemote provideFeatureRemote(DataModule module, FeatureRemoteImpl impl) {
        return Preconditions.checkNotNullFromProvides(module.provideFeatureRemote(impl));
    }

    @Override
    public FeatureRemote get() {
        return provideFeatureRemote(module, implProvider.get());
    }
}
