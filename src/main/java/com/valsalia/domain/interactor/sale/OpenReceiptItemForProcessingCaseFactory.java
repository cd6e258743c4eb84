/*
 * Supplies OpenReceiptItemForProcessingCase objects from a ProductRepository, a
 * ProcessingReceiptStateRepository and the TaskExecutor and SchedulerProvider pair. get resolves
 * the four providers and newInstance constructs a new case from them, with the product repository
 * first.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory for OpenReceiptItemForProcessingCase; the product repository precedes the receipt
 * repository in every signature here.
 */
public final class OpenReceiptItemForProcessingCaseFactory implements Factory<OpenReceiptItemForProcessingCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private; the providers are stored without being resolved, so creating the factory touches no
   * repository.
   */
  private OpenReceiptItemForProcessingCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Calls the four providers left to right; the first exception stops construction and reaches the
   * caller.
   */
  @Override
  public OpenReceiptItemForProcessingCase get() {
    return newInstance(productRepositoryProvider.get(), receiptRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Only public way to obtain the factory.
   */
  public static OpenReceiptItemForProcessingCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new OpenReceiptItemForProcessingCaseFactory(productRepositoryProvider, receiptRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Constructs the case from concrete values and returns a new object on every call.
   */
  public static OpenReceiptItemForProcessingCase newInstance(
      ProductRepository productRepository,
      ProcessingReceiptStateRepository receiptRepository,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new OpenReceiptItemForProcessingCase(productRepository, receiptRepository, threadExecutor, postExecutionThread);
  }
}
