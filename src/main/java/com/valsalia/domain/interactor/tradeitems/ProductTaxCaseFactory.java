/*
 * Produces ProductCategoryListing objects, not a tax type, from a TaskExecutor, a
 * SchedulerProvider and a ProductRepository. Each get() resolves the three providers and builds a
 * new instance through newInstance.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductTaxCaseFactory implements Factory<ProductCategoryListing> {
  /**
   * Named clockSettingsProvider but holds a TaskExecutor provider.
   */
  private final Provider<TaskExecutor> clockSettingsProvider;

  private final Provider<SchedulerProvider> timeSourceProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Here the executor and scheduler come first and the repository last, the reverse of the other
   * executor-based factories, so watch the order when editing.
   */
  private ProductTaxCaseFactory(Provider<TaskExecutor> clockSettingsProvider,
      Provider<SchedulerProvider> timeSourceProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.clockSettingsProvider = clockSettingsProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public ProductCategoryListing get() {
    return newInstance(clockSettingsProvider.get(), timeSourceProvider.get(), productRepositoryProvider.get());
  }

  public static ProductTaxCaseFactory create(Provider<TaskExecutor> clockSettingsProvider,
      Provider<SchedulerProvider> timeSourceProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new ProductTaxCaseFactory(clockSettingsProvider, timeSourceProvider, productRepositoryProvider);
  }

  public static ProductCategoryListing newInstance(TaskExecutor clockSettings, SchedulerProvider timeSource,
      ProductRepository productRepository) {
    // ProductCategoryListing takes the values in the same order: executor, scheduler, repository.
    return new ProductCategoryListing(clockSettings, timeSource, productRepository);
  }
}
