/*
 * Dagger factory that resolves an EventSink, an OwnerProfileRepository, a ReactiveGateway and an
 * OpenReceiptsSynchronizer on each get() and builds a new ReceiptSyncService from them through
 * newInstance. PreDefinedTicketsService also depends on OpenReceiptsSynchronizer through a
 * provider of the same type, and whether the two services share one instance depends on the
 * binding, not on this code.
 */
package com.valsalia.domain.service;

import app.data.reactive.EventSink;
import app.data.reactive.ReactiveGateway;

import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds ReceiptSyncService from a EventSink, an OwnerProfileRepository, a ReactiveGateway
 * and an OpenReceiptsSynchronizer.
 */
public final class ReceiptSyncServiceFactory implements Factory<ReceiptSyncService> {
    /**
     * EventSink and ReactiveGateway both come from app.data.reactive; they are distinct
     * parameters, passed first and third.
     */
    private final Provider<EventSink> stockFetcherProvider;

    private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

    private final Provider<ReactiveGateway> stockSourceProvider;

    private final Provider<OpenReceiptsSynchronizer> synchronizerProvider;

    private ReceiptSyncServiceFactory(Provider<EventSink> stockFetcherProvider,
            Provider<OwnerProfileRepository> settingsRepositoryProvider,
            Provider<ReactiveGateway> stockSourceProvider,
            Provider<OpenReceiptsSynchronizer> synchronizerProvider) {
        this.stockFetcherProvider = stockFetcherProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.stockSourceProvider = stockSourceProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    public static ReceiptSyncServiceFactory create(Provider<EventSink> stockFetcherProvider,
            Provider<OwnerProfileRepository> settingsRepositoryProvider,
            Provider<ReactiveGateway> stockSourceProvider,
            Provider<OpenReceiptsSynchronizer> synchronizerProvider) {
        return new ReceiptSyncServiceFactory(stockFetcherProvider, settingsRepositoryProvider, stockSourceProvider,
                synchronizerProvider);
    }

    public static ReceiptSyncService newInstance(EventSink stockFetcher,
            OwnerProfileRepository settingsRepository, ReactiveGateway stockSource,
            OpenReceiptsSynchronizer synchronizer) {
        return new ReceiptSyncService(stockFetcher, settingsRepository, stockSource, synchronizer);
    }

    @Override
    public ReceiptSyncService get() {
        // Providers are called left to right, and an exception from one prevents the later ones
        // from being asked.
        return newInstance(stockFetcherProvider.get(), settingsRepositoryProvider.get(), stockSourceProvider.get(), synchronizerProvider.get());
    }
}
