package com.valsalia.domain.service;

import app.refund.remote.RefundEventHandler;
import app.refund.remote.RefundSyncer;

import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds ReceiptSyncService from a RefundEventHandler, an OwnerProfileRepository, a RefundSyncer
 * and an OpenReceiptsSynchronizer.
 */
public final class ReceiptSyncServiceFactory implements Factory<ReceiptSyncService> {
    private final Provider<RefundEventHandler> stockFetcherProvider;

    private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

    private final Provider<RefundSyncer> stockSourceProvider;

    /**
     * PreDefinedTicketsServiceFactory also depends on the OpenReceiptsSynchronizer type.
     */
    private final Provider<OpenReceiptsSynchronizer> synchronizerProvider;

    private ReceiptSyncServiceFactory(Provider<RefundEventHandler> stockFetcherProvider,
            Provider<OwnerProfileRepository> settingsRepositoryProvider,
            Provider<RefundSyncer> stockSourceProvider,
            Provider<OpenReceiptsSynchronizer> synchronizerProvider) {
        this.stockFetcherProvider = stockFetcherProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.stockSourceProvider = stockSourceProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    public static ReceiptSyncServiceFactory create(Provider<RefundEventHandler> stockFetcherProvider,
            Provider<OwnerProfileRepository> settingsRepositoryProvider,
            Provider<RefundSyncer> stockSourceProvider,
            Provider<OpenReceiptsSynchronizer> synchronizerProvider) {
        return new ReceiptSyncServiceFactory(stockFetcherProvider, settingsRepositoryProvider, stockSourceProvider,
                synchronizerProvider);
    }

    /**
     * The four types are distinct, and order follows the service constructor.
     */
    public static ReceiptSyncService newInstance(RefundEventHandler stockFetcher,
            OwnerProfileRepository settingsRepository, RefundSyncer stockSource,
            OpenReceiptsSynchronizer synchronizer) {
        return new ReceiptSyncService(stockFetcher, settingsRepository, stockSource, synchronizer);
    }

    /**
     * Each call resolves all four providers and constructs a new service.
     */
    @Override
    public ReceiptSyncService get() {
        return newInstance(stockFetcherProvider.get(), settingsRepositoryProvider.get(), stockSourceProvider.get(), synchronizerProvider.get());
    }
}
