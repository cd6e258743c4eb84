/*
 * Supplies ObserveSaleItemsByFilterCase instances through Dagger's Factory interface. Because the
 * constructor is private, the static create method is the only way to get a factory. The factory
 * stores three providers, and every get call resolves all three and routes them through
 * newInstance to the use case constructor.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ObserveSaleItemsByFilterCaseFactory implements Factory<ObserveSaleItemsByFilterCase> {
    private final Provider<ProductRepository> productRepositoryProvider;

    private final Provider<TaskExecutor> dispatcherProvider;

    private final Provider<PermissionSource> schedulerProvider;

    private ObserveSaleItemsByFilterCaseFactory(
            Provider<ProductRepository> productRepositoryProvider,
            Provider<TaskExecutor> dispatcherProvider,
            Provider<PermissionSource> schedulerProvider) {
        this.productRepositoryProvider = productRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ObserveSaleItemsByFilterCase get() {
        // Arguments follow the newInstance signature: repository, then the TaskExecutor from
        // dispatcherProvider, then the PermissionSource from schedulerProvider. Each provider is
        // asked again on every call.
        return newInstance(productRepositoryProvider.get(), dispatcherProvider.get(), schedulerProvider.get());
    }

    public static ObserveSaleItemsByFilterCaseFactory create(
            Provider<ProductRepository> productRepositoryProvider,
            Provider<TaskExecutor> dispatcherProvider,
            Provider<PermissionSource> schedulerProvider) {
        return new ObserveSaleItemsByFilterCaseFactory(productRepositoryProvider, dispatcherProvider, schedulerProvider);
    }

    /**
     * Constructs the use case with no provider lookup, so each call yields a separate object from
     * whatever dependencies are passed in.
     */
    public static ObserveSaleItemsByFilterCase newInstance(ProductRepository productRepository,
            TaskExecutor dispatcher, PermissionSource scheduler) {
        return new ObserveSaleItemsByFilterCase(productRepository, dispatcher, scheduler);
    }
}
