/*
 * Supplies the payment remote to the injection graph. create() stores the module and two
 * providers. get() resolves the communicator and then the dispatcher and hands both to
 * provideCommunicatorService, which the component can also call directly with resolved arguments.
 */
package com.valsalia.data.di.module;

import app.valsalia.ValsaliaPaymentRemote;

import com.valsalia.data.communicator.ServerCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for ValsaliaPaymentRemote. It combines the ServerCommunicator with a
 * CoroutineDispatcher supplied by the module.
 */
public final class CommunicatorProvidesFactory implements Factory<ValsaliaPaymentRemote> {
    /**
     * Module instance whose provideValsaliaPaymentRemote does the actual construction. It is held
     * for the factory's lifetime and used on each get().
     */
    private final DataModule module;

    private final Provider<ServerCommunicator> communicatorProvider;

    /**
     * Any CoroutineDispatcher binding fits here. It is passed to the module unchanged, together
     * with the communicator.
     */
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private CommunicatorProvidesFactory(
            DataModule module,
            Provider<ServerCommunicator> communicatorProvider,
            Provider<CoroutineDispatcher> dispatcherProvider
    ) {
        this.module = module;
        this.communicatorProvider = communicatorProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public ValsaliaPaymentRemote get() {
        // The communicator is resolved before the dispatcher. Both are fetched on every get(), so
        // the module builds the remote again on each call unless the component caches it.
        return provideCommunicatorService(
                module,
                communicatorProvider.get(),
                dispatcherProvider.get());
    }

    public static CommunicatorProvidesFactory create(
            DataModule module,
            Provider<ServerCommunicator> communicatorProvider,
            Provider<CoroutineDispatcher> dispatcherProvider
    ) {
        return new CommunicatorProvidesFactory(module, communicatorProvider, dispatcherProvider);
    }

    public static ValsaliaPaymentRemote provideCommunicatorService(
            DataModule instance,
            ServerCommunicator communicator,
            CoroutineDispatcher coroutineDispatcher
    ) {
        // Builds the remote from provideValsaliaPaymentRemote. A null result throws at injection
        // time.
        return Preconditions.checkNotNullFromProvides(
                instance.provideValsaliaPaymentRemote(communicator, coroutineDispatcher)
        );
    }
}
