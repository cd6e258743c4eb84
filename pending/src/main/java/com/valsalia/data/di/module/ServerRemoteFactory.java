/*
 * get() pulls the communicator from the provider on every call and routes it through the static
 * provideServerRemote. That method's checkNotNullFromProvides wrapper turns a null module result
 * into a NullPointerException instead of handing null to callers.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerCommunicator;

import app.valsalia.AcquiringRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies AcquiringRepository through providePosLinkRemote from a single ServerCommunicator.
 */
public final class ServerRemoteFactory implements Factory {
    private final DataModule module;
    private final Provider provider;

    public static ServerRemoteFactory create(DataModule dataModule, Provider provider) {
        return new ServerRemoteFactory(dataModule, provider);
    }

    /**
     * Callers that already hold a communicator can use this without a factory instance.
     */
    public static AcquiringRepository provideServerRemote(DataModule dataModule, ServerCommunicator serverRequester) {
        return Preconditions.checkNotNullFromProvides(dataModule.providePosLinkRemote(serverRequester));
    }

    private ServerRemoteFactory(DataModule dataModule, Provider provider) {
        this.module = dataModule;
        this.provider = provider;
    }

    @Override
    public AcquiringRepository get() {
        // The raw provider is cast, so a non-ServerCommunicator fails with ClassCastException.
        return provideServerRemote(this.module, (ServerCommunicator) this.provider.get());
    }
}
