/*
 * Builds GetProcessingReceiptItemWithOptionsCase instances from a
 * ProcessingReceiptStateRepository, a ProductRepository, an options provider, a TaskExecutor and a
 * SchedulerProvider. get() resolves four of the five providers and forwards them, together with
 * the options provider itself, to newInstance(), which calls the case constructor. The options
 * dependency therefore reaches the case unresolved, and nothing is fetched from it while the case
 * is built.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetProcessingReceiptItemWithOptionsCaseFactory implements Factory<GetProcessingReceiptItemWithOptionsCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Declared as a raw Provider, so the compiler does not check what it yields; any provider passed
   * to create() in this position is accepted.
   */
  private final Provider optionsProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Records all five providers and calls none of them.
   */
  private GetProcessingReceiptItemWithOptionsCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<ProductRepository> productRepositoryProvider, Provider optionsProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.optionsProvider = optionsProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetProcessingReceiptItemWithOptionsCase get() {
    // optionsProvider is passed on as is, without get(), to a parameter typed
    // javax.inject.Provider; the other four providers are resolved left to right on every call.
    return newInstance(processingReceiptStateRepositoryProvider.get(), productRepositoryProvider.get(), optionsProvider, subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Because the third parameter is raw, swapping another provider into it still compiles, so only
   * the order in this signature keeps the options provider in the right slot.
   */
  public static GetProcessingReceiptItemWithOptionsCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<ProductRepository> productRepositoryProvider, Provider optionsProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new GetProcessingReceiptItemWithOptionsCaseFactory(processingReceiptStateRepositoryProvider, productRepositoryProvider, optionsProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * options is a javax.inject.Provider rather than a value, so when and how often it is called is
   * up to the case.
   */
  public static GetProcessingReceiptItemWithOptionsCase newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, ProductRepository productRepository, javax.inject.Provider options, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new GetProcessingReceiptItemWithOptionsCase(processingReceiptStateRepository, productRepository, options, subscribeScheduler, observeScheduler);
  }
}
