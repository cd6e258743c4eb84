/*
 * Builds ProductSynchronizer instances for Dagger from five providers. create() keeps the
 * providers in fields, and each get() resolves all five in constructor order and passes them to
 * newInstance, which calls the constructor. Every get() therefore returns a new synchronizer,
 * while whether it shares dependency objects with earlier ones depends on provider scope.
 */
package com.valsalia.domain;

import com.valsalia.domain.remote.CatalogRemoteSource;
import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProductSynchronizerFactory implements Factory<ProductSynchronizer> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Supplies the CatalogRemoteSource, passed second.
   */
  private final Provider<CatalogRemoteSource> productRemoteProvider;

  private final Provider<ISystemServices> productServicesProvider;

  /**
   * Supplies the LocalDataRepository, passed fourth.
   */
  private final Provider<LocalDataRepository> productSettingsProvider;

  /**
   * Supplies the CoroutineDispatcher, passed last.
   */
  private final Provider<CoroutineDispatcher> productDispatcherProvider;

  /**
   * Private, so instances come from create().
   */
  private ProductSynchronizerFactory(Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemoteSource> productRemoteProvider,
      Provider<ISystemServices> productServicesProvider,
      Provider<LocalDataRepository> productSettingsProvider,
      Provider<CoroutineDispatcher> productDispatcherProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.productRemoteProvider = productRemoteProvider;
    this.productServicesProvider = productServicesProvider;
    this.productSettingsProvider = productSettingsProvider;
    this.productDispatcherProvider = productDispatcherProvider;
  }

  @Override
  public ProductSynchronizer get() {
    // Arguments go in the same order as the constructor parameters, and the five types differ, so
    // a swap fails to compile.
    return newInstance(productRepositoryProvider.get(), productRemoteProvider.get(), productServicesProvider.get(), productSettingsProvider.get(), productDispatcherProvider.get());
  }

  public static ProductSynchronizerFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemoteSource> productRemoteProvider,
      Provider<ISystemServices> productServicesProvider,
      Provider<LocalDataRepository> productSettingsProvider,
      Provider<CoroutineDispatcher> productDispatcherProvider) {
    return new ProductSynchronizerFactory(productRepositoryProvider, productRemoteProvider, productServicesProvider, productSettingsProvider, productDispatcherProvider);
  }

  /**
   * Direct construction for callers that hold all five dependencies, bypassing the providers.
   */
  public static ProductSynchronizer newInstance(ProductRepository productRepository,
      CatalogRemoteSource productRemote, ISystemServices productServices,
      LocalDataRepository productSettings, CoroutineDispatcher productDispatcher) {
    return new ProductSynchronizer(productRepository, productRemote, productServices, productSettings, productDispatcher);
  }
}
