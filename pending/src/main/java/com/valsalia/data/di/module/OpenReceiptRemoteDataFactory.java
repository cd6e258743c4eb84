/*
 * Assembles a ReceiptBatchRepository by taking a ServerCommunicator, an
 * OpenReceiptsResponseSerializer, an OpenReceiptServerResultParser and a CoroutineScope from four
 * providers and passing them, in that order, to DataModule.provideOpenReceiptRemote. get()
 * delegates to the static provideOpenReceiptRemoteData, which wraps the module call in
 * checkNotNullFromProvides, so a null repository raises NullPointerException.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerCommunicator;
import com.valsalia.data.communicator.parser.OpenReceiptServerResultParser;

import app.json2.OpenReceiptsResponseSerializer;
import app.valsalia.ReceiptBatchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class OpenReceiptRemoteDataFactory implements Factory {
    private final DataModule module;
    private final Provider communicatorProvider;
    private final Provider serializerProvider;
    private final Provider parserProvider;
    private final Provider scopeProvider;

    /**
     * Arguments are positional: provider feeds the communicator, provider2 the serializer,
     * provider3 the parser and provider4 the scope. A misordered call is caught only by a
     * ClassCastException in get().
     */
    public static OpenReceiptRemoteDataFactory create(DataModule dataModule, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new OpenReceiptRemoteDataFactory(dataModule, provider, provider2, provider3, provider4);
    }

    public static ReceiptBatchRepository provideOpenReceiptRemoteData(DataModule dataModule, ServerCommunicator serverRequester, OpenReceiptsResponseSerializer openReceiptsResponseSerializer, OpenReceiptServerResultParser openReceiptServerResultParser, CoroutineScope coroutineScope) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideOpenReceiptRemote(serverRequester, openReceiptsResponseSerializer, openReceiptServerResultParser, coroutineScope));
    }

    private OpenReceiptRemoteDataFactory(DataModule dataModule, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.module = dataModule;
        this.communicatorProvider = provider;
        this.serializerProvider = provider2;
        this.parserProvider = provider3;
        this.scopeProvider = provider4;
    }

    @Override
    public ReceiptBatchRepository get() {
        // All four providers are queried on each call, in argument order, and the module is called
        // again.
        return provideOpenReceiptRemoteData(this.module, (ServerCommunicator) this.communicatorProvider.get(), (OpenReceiptsResponseSerializer) this.serializerProvider.get(), (OpenReceiptServerResultParser) this.parserProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
