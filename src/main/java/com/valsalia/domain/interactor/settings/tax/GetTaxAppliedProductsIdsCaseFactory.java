/*
 * Produces GetTaxAppliedProductsIdsCase for Dagger with the same three dependency types, in the
 * same order, as GetProductsIdsCaseFactory: a ProductRepository, a TaskExecutor and a
 * SchedulerProvider. create() wraps the providers, get() resolves them left to right, and
 * newInstance calls the case constructor.
 */
package com.valsalia.domain.interactor.settings.tax;

import com.valsalia.domain.repository.ProductRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetTaxAppliedProductsIdsCaseFactory implements Factory<GetTaxAppliedProductsIdsCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Holds the TaskExecutor provider; its value is passed second.
   */
  private final Provider<TaskExecutor> taxSettingsRepositoryProvider;

  /**
   * Holds the SchedulerProvider provider; its value is passed third.
   */
  private final Provider<SchedulerProvider> taxRateRepositoryProvider;

  private GetTaxAppliedProductsIdsCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<TaskExecutor> taxSettingsRepositoryProvider,
      Provider<SchedulerProvider> taxRateRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.taxSettingsRepositoryProvider = taxSettingsRepositoryProvider;
    this.taxRateRepositoryProvider = taxRateRepositoryProvider;
  }

  @Override
  public GetTaxAppliedProductsIdsCase get() {
    return newInstance(productRepositoryProvider.get(), taxSettingsRepositoryProvider.get(), taxRateRepositoryProvider.get());
  }

  public static GetTaxAppliedProductsIdsCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<TaskExecutor> taxSettingsRepositoryProvider,
      Provider<SchedulerProvider> taxRateRepositoryProvider) {
    return new GetTaxAppliedProductsIdsCaseFactory(productRepositoryProvider, taxSettingsRepositoryProvider, taxRateRepositoryProvider);
  }

  /**
   * Can be called without providers, for example from a test that supplies all three values
   * directly; no null check is made here.
   */
  public static GetTaxAppliedProductsIdsCase newInstance(ProductRepository productRepository,
      TaskExecutor taxSettingsRepository, SchedulerProvider taxRateRepository) {
    return new GetTaxAppliedProductsIdsCase(productRepository, taxSettingsRepository, taxRateRepository);
  }
}
