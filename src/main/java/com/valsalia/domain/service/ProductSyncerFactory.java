/*
 * Dagger factory that produces ProductCacheService. Each get() resolves a ProductRepository, a
 * WordTokenizer and a TaskExecutor and passes them, in that order, to the ProductCacheService
 * constructor through newInstance. It holds no instance, so repeated get() calls give separate
 * services.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.repository.ProductRepository;

import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import text.WordTokenizer;

public final class ProductSyncerFactory implements Factory<ProductCacheService> {
    private final Provider<ProductRepository> repositoryProvider;

    /**
     * Provides the WordTokenizer from the text package, passed second.
     */
    private final Provider<WordTokenizer> productSourceProvider;

    private final Provider<TaskExecutor> authorizationProvider;

    private ProductSyncerFactory(Provider<ProductRepository> repositoryProvider,
            Provider<WordTokenizer> productSourceProvider,
            Provider<TaskExecutor> authorizationProvider) {
        this.repositoryProvider = repositoryProvider;
        this.productSourceProvider = productSourceProvider;
        this.authorizationProvider = authorizationProvider;
    }

    public static ProductSyncerFactory create(Provider<ProductRepository> repositoryProvider,
            Provider<WordTokenizer> productSourceProvider,
            Provider<TaskExecutor> authorizationProvider) {
        return new ProductSyncerFactory(repositoryProvider, productSourceProvider, authorizationProvider);
    }

    /**
     * The returned type, ProductCacheService, is the one named by this class's Factory type
     * argument.
     */
    public static ProductCacheService newInstance(ProductRepository repository, WordTokenizer productSource,
            TaskExecutor authorization) {
        return new ProductCacheService(repository, productSource, authorization);
    }

    @Override
    public ProductCacheService get() {
        return newInstance(repositoryProvider.get(), productSourceProvider.get(), authorizationProvider.get());
    }
}
