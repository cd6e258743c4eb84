/*
 * Builds AddGlobalDiscountWithValueCase objects for Dagger. It uses the same four providers as
 * AddGlobalDiscountCaseFactory plus a ProductRepository provider, which sits third. Providers are
 * captured by create() through the private constructor and resolved only inside get(). get()
 * passes the five resolved values to newInstance(), which calls the use-case constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class AddGlobalDiscountWithValueCaseFactory implements Factory<AddGlobalDiscountWithValueCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  /**
   * Supplies the ProductRepository. It is the third constructor argument, between the discount
   * calculator and the task executor, so any change to the use-case constructor must keep that
   * order in get() and newInstance().
   */
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Stores the providers without resolving or checking them. A null provider is only noticed when
   * get() calls it.
   */
  private AddGlobalDiscountWithValueCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Resolves the five providers left to right. If the product repository provider throws, the
   * executor and scheduler providers are not called and no use case is returned.
   */
  @Override
  public AddGlobalDiscountWithValueCase get() {
    return newInstance(processingReceiptStateRepositoryProvider.get(), saleReceiptCalculatorProvider.get(), productRepositoryProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  public static AddGlobalDiscountWithValueCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new AddGlobalDiscountWithValueCaseFactory(processingReceiptStateRepositoryProvider, saleReceiptCalculatorProvider, productRepositoryProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Plain construction path that needs no Dagger providers. Each call returns a new
   * AddGlobalDiscountWithValueCase.
   */
  public static AddGlobalDiscountWithValueCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      ReceiptDiscountCalculator saleReceiptCalculator, ProductRepository productRepository,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new AddGlobalDiscountWithValueCase(processingReceiptStateRepository, saleReceiptCalculator, productRepository, taskExecutor, schedulerProvider);
  }
}
