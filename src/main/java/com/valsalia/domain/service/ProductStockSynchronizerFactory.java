/*
 * Dagger factory for ProductStockSynchronizer. get() resolves a ReactiveGateway, a
 * LocalDataRepository and a ProductRepository from stored providers, left to right, and passes
 * them to the synchronizer's constructor through newInstance. No result is kept, so every get()
 * builds another synchronizer. ReactiveGateway comes from app.data.reactive rather than from this
 * package.
 */
package com.valsalia.domain.service;

import app.data.reactive.ReactiveGateway;

import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds ProductStockSynchronizer from a ReactiveGateway, a LocalDataRepository and a
 * ProductRepository.
 */
public final class ProductStockSynchronizerFactory implements Factory<ProductStockSynchronizer> {
    /**
     * ReceiptSyncServiceFactory also takes a ReactiveGateway provider.
     */
    private final Provider<ReactiveGateway> stockSourceProvider;

    private final Provider<LocalDataRepository> stockRepositoryProvider;

    private final Provider<ProductRepository> repositoryProvider;

    /**
     * Only stores the providers; resolution is deferred to get().
     */
    private ProductStockSynchronizerFactory(Provider<ReactiveGateway> stockSourceProvider,
            Provider<LocalDataRepository> stockRepositoryProvider,
            Provider<ProductRepository> repositoryProvider) {
        this.stockSourceProvider = stockSourceProvider;
        this.stockRepositoryProvider = stockRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ProductStockSynchronizerFactory create(Provider<ReactiveGateway> stockSourceProvider,
            Provider<LocalDataRepository> stockRepositoryProvider,
            Provider<ProductRepository> repositoryProvider) {
        return new ProductStockSynchronizerFactory(stockSourceProvider, stockRepositoryProvider, repositoryProvider);
    }

    /**
     * Forwards the three arguments in constructor order with no checks.
     */
    public static ProductStockSynchronizer newInstance(ReactiveGateway stockSource,
            LocalDataRepository stockRepository, ProductRepository repository) {
        return new ProductStockSynchronizer(stockSource, stockRepository, repository);
    }

    @Override
    public ProductStockSynchronizer get() {
        return newInstance(stockSourceProvider.get(), stockRepositoryProvider.get(), repositoryProvider.get());
    }
}
