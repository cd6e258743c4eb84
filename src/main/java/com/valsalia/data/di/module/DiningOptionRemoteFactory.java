/*
 * Supplies DiningOptionRemote by handing a DiningOptionServerRemote to
 * DataModule.provideDiningOptionRemote. The graph resolves the server remote first, at every
 * get(), and receives the result under the DiningOptionRemote type.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.DiningOptionServerRemote;

import af.DiningOptionRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DiningOptionRemoteFactory implements Factory<DiningOptionRemote> {
    private final DataModule module;
    private final Provider<DiningOptionServerRemote> remoteProvider;

    private DiningOptionRemoteFactory(DataModule module, Provider<DiningOptionServerRemote> remoteProvider) {
        this.module = module;
        this.remoteProvider = remoteProvider;
    }

    public static DiningOptionRemoteFactory create(DataModule module, Provider<DiningOptionServerRemote> diningOptionServerRemoteProvider) {
        return new DiningOptionRemoteFactory(module, diningOptionServerRemoteProvider);
    }

    /**
     * Callable with a ready server remote. The module decides which object is returned; this
     * method only checks that it is not null and throws NullPointerException otherwise.
     */
    public static DiningOptionRemote provideDiningOptionRemote(DataModule module, DiningOptionServerRemote remote) {
        return Preconditions.checkNotNullFromProvides(module.provideDiningOptionRemote(remote));
    }

    @Override
    public DiningOptionRemote get() {
        return provideDiningOptionRemote(module, remoteProvider.get());
    }
}
