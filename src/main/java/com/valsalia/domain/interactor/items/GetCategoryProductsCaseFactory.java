/*
 * Builds GetCategoryProductsCase objects under Dagger's Factory contract. create wraps the
 * repository and dispatcher providers, and each get call pulls values from both and passes them to
 * newInstance, which runs the use case constructor.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetCategoryProductsCaseFactory implements Factory<GetCategoryProductsCase> {
    private final Provider<ProductRepository> productRepositoryProvider;

    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private GetCategoryProductsCaseFactory(Provider<ProductRepository> productRepositoryProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        this.productRepositoryProvider = productRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public GetCategoryProductsCase get() {
        // Both providers are queried on every call, and a new use case is built each time. Whether
        // the repository or dispatcher is shared across calls depends only on what those providers
        // return.
        return newInstance(productRepositoryProvider.get(), dispatcherProvider.get());
    }

    public static GetCategoryProductsCaseFactory create(
            Provider<ProductRepository> productRepositoryProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        return new GetCategoryProductsCaseFactory(productRepositoryProvider, dispatcherProvider);
    }

    /**
     * Lets a caller that already holds the dependencies build the use case directly, without
     * providers; arguments pass through in constructor order.
     */
    public static GetCategoryProductsCase newInstance(ProductRepository productRepository,
            CoroutineDispatcher dispatcher) {
        return new GetCategoryProductsCase(productRepository, dispatcher);
    }
}
