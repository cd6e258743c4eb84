/*
 * Supplies SearchProductAndDiscountSaleItemsCase objects from six providers: a ProductRepository,
 * a SettingsRepository, an ObserveProcessingReceiptStateCase, a WordTokenizer and the TaskExecutor
 * and SchedulerProvider pair. get resolves them and newInstance calls the case constructor with
 * the values in that order. One dependency is another use case, resolved through its own provider,
 * so each get call may also construct that case; nothing is cached here.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ProductRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import text.WordTokenizer;

/**
 * Factory for SearchProductAndDiscountSaleItemsCase; trust the declared types, not the field
 * names, when following which dependency goes where.
 */
public final class SearchProductAndDiscountSaleItemsCaseFactory implements Factory<SearchProductAndDiscountSaleItemsCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Named for sale items, this provider yields a SettingsRepository, the second constructor
   * argument.
   */
  private final Provider<SettingsRepository> saleItemRepositoryProvider;

  /**
   * Use case injected by provider, so it is resolved fresh, with its own dependencies, each time
   * get runs.
   */
  private final Provider<ObserveProcessingReceiptStateCase> processingReceiptStateCaseProvider;

  /**
   * Named for sale settings, this provider yields a WordTokenizer, passed fourth to the case.
   */
  private final Provider<WordTokenizer> saleSettingsProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private constructor; providers are kept as given, so a null one fails only inside get.
   */
  private SearchProductAndDiscountSaleItemsCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SettingsRepository> saleItemRepositoryProvider,
      Provider<ObserveProcessingReceiptStateCase> processingReceiptStateCaseProvider,
      Provider<WordTokenizer> saleSettingsProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.saleItemRepositoryProvider = saleItemRepositoryProvider;
    this.processingReceiptStateCaseProvider = processingReceiptStateCaseProvider;
    this.saleSettingsProvider = saleSettingsProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Calls the six providers in parameter order; the first exception propagates and no case is
   * returned.
   */
  @Override
  public SearchProductAndDiscountSaleItemsCase get() {
    return newInstance(productRepositoryProvider.get(), saleItemRepositoryProvider.get(), processingReceiptStateCaseProvider.get(), saleSettingsProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Static entry point, the only public way to build this factory.
   */
  public static SearchProductAndDiscountSaleItemsCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SettingsRepository> saleItemRepositoryProvider,
      Provider<ObserveProcessingReceiptStateCase> processingReceiptStateCaseProvider,
      Provider<WordTokenizer> saleSettingsProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new SearchProductAndDiscountSaleItemsCaseFactory(productRepositoryProvider, saleItemRepositoryProvider, processingReceiptStateCaseProvider, saleSettingsProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Direct construction from resolved values; it always allocates a new case and must keep the
   * same order as get.
   */
  public static SearchProductAndDiscountSaleItemsCase newInstance(
      ProductRepository productRepository,
      SettingsRepository saleItemRepository,
      ObserveProcessingReceiptStateCase processingReceiptStateCase,
      WordTokenizer saleSettings,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new SearchProductAndDiscountSaleItemsCase(productRepository, saleItemRepository, processingReceiptStateCase, saleSettings, threadExecutor, postExecutionThread);
  }
}
