/*
 * Produces GetProductsIdsCase for Dagger. get() resolves a ProductRepository, a TaskExecutor and a
 * SchedulerProvider, in that order, and newInstance passes them to the case constructor; create()
 * is the only route to a factory instance.
 */
package com.valsalia.domain.interactor.settings.tax;

import com.valsalia.domain.repository.ProductRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetProductsIdsCaseFactory implements Factory<GetProductsIdsCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Holds the TaskExecutor provider, whose value is the case's second argument.
   */
  private final Provider<TaskExecutor> taxSettingsRepositoryProvider;

  /**
   * Holds the SchedulerProvider provider; its value is the third and last argument.
   */
  private final Provider<SchedulerProvider> taxRateRepositoryProvider;

  private GetProductsIdsCaseFactory(Provider<ProductRepository> productRepositoryProvider,
      Provider<TaskExecutor> taxSettingsRepositoryProvider,
      Provider<SchedulerProvider> taxRateRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.taxSettingsRepositoryProvider = taxSettingsRepositoryProvider;
    this.taxRateRepositoryProvider = taxRateRepositoryProvider;
  }

  @Override
  public GetProductsIdsCase get() {
    // Builds a new case per call; nothing here caches the resolved values, so sharing across calls
    // is up to the providers.
    return newInstance(productRepositoryProvider.get(), taxSettingsRepositoryProvider.get(), taxRateRepositoryProvider.get());
  }

  public static GetProductsIdsCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<TaskExecutor> taxSettingsRepositoryProvider,
      Provider<SchedulerProvider> taxRateRepositoryProvider) {
    return new GetProductsIdsCaseFactory(productRepositoryProvider, taxSettingsRepositoryProvider, taxRateRepositoryProvider);
  }

  public static GetProductsIdsCase newInstance(ProductRepository productRepository,
      TaskExecutor taxSettingsRepository, SchedulerProvider taxRateRepository) {
    return new GetProductsIdsCase(productRepository, taxSettingsRepository, taxRateRepository);
  }
}
