/*
 * Dagger factory that builds a ProductCacheService from three providers: a product repository, a
 * word tokenizer and a task executor. create only stores the providers. Each get call asks every
 * provider for an instance and passes the three, in that order, to newInstance, which calls the
 * ProductCacheService constructor. The static newInstance can also be called directly with
 * dependencies that already exist, bypassing the providers.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tokenizer.WordTokenizer;

import threading2.TaskExecutor;

public final class ProductServiceFactory implements Factory<ProductCacheService> {
    private final Provider<ProductRepository> productRepository;
    private final Provider<WordTokenizer> wordTokenizer;
    private final Provider<TaskExecutor> threadExecutor;

    private ProductServiceFactory(Provider<ProductRepository> productRepository, Provider<WordTokenizer> wordTokenizer, Provider<TaskExecutor> threadExecutor) {
        this.productRepository = productRepository;
        this.wordTokenizer = wordTokenizer;
        this.threadExecutor = threadExecutor;
    }

    @Override
    public ProductCacheService get() {
        // Providers are read on every call, not when the factory is created, so each get returns a
        // newly constructed service.
        return newInstance(productRepository.get(), wordTokenizer.get(), threadExecutor.get());
    }

    public static ProductServiceFactory create(Provider<ProductRepository> productRepository, Provider<WordTokenizer> wordTokenizer, Provider<TaskExecutor> threadExecutor) {
        return new ProductServiceFactory(productRepository, wordTokenizer, threadExecutor);
    }

    public static ProductCacheService newInstance(ProductRepository productRepository, WordTokenizer wordTokenizer, TaskExecutor threadExecutor) {
        return new ProductCacheService(productRepository, wordTokenizer, threadExecutor);
    }
}
