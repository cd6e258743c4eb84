/*
 * Supplies ApplyTaxForProductUnderEditingCase from a ProductRepository and a
 * ProductEditorRepository together with a TaskExecutor and a SchedulerProvider from the concurrent
 * package, rather than a coroutine dispatcher. create() stores the four providers, and each get()
 * resolves them and builds a new use case through newInstance.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorRepository;
import com.valsalia.domain.repository.ProductRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplyTaxForProductUnderEditingCaseFactory implements Factory<ApplyTaxForProductUnderEditingCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Named tradeItemRepositoryProvider, but typed for ProductEditorRepository; it comes second,
   * after the ProductRepository.
   */
  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  /**
   * Holds a TaskExecutor provider despite its name.
   */
  private final Provider<TaskExecutor> clockSettingsProvider;

  /**
   * Holds a SchedulerProvider provider despite its name.
   */
  private final Provider<SchedulerProvider> timeSourceProvider;

  private ApplyTaxForProductUnderEditingCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.clockSettingsProvider = clockSettingsProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public ApplyTaxForProductUnderEditingCase get() {
    // Resolves repository, editor repository, executor and scheduler in that order and returns a
    // fresh instance.
    return newInstance(productRepositoryProvider.get(), tradeItemRepositoryProvider.get(), clockSettingsProvider.get(), timeSourceProvider.get());
  }

  public static ApplyTaxForProductUnderEditingCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    return new ApplyTaxForProductUnderEditingCaseFactory(productRepositoryProvider, tradeItemRepositoryProvider, clockSettingsProvider, timeSourceProvider);
  }

  /**
   * Static builder; get() depends on this parameter order.
   */
  public static ApplyTaxForProductUnderEditingCase newInstance(ProductRepository productRepository,
      ProductEditorRepository tradeItemRepository, TaskExecutor clockSettings,
      SchedulerProvider timeSource) {
    return new ApplyTaxForProductUnderEditingCase(productRepository, tradeItemRepository, clockSettings, timeSource);
  }
}
