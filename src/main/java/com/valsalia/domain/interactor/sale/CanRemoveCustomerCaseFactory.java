/*
 * Supplies CanRemoveCustomerCase objects from a CustomerRepository, a
 * ProcessingReceiptStateRepository and the TaskExecutor and SchedulerProvider pair. get resolves
 * the four providers and forwards the values through newInstance to the case constructor,
 * producing a new case on every call.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The customer repository comes first in every signature here, ahead of the receipt repository,
 * unlike most sibling factories in this package.
 */
public final class CanRemoveCustomerCaseFactory implements Factory<CanRemoveCustomerCase> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Stores the providers without resolving them, so creating the factory never touches the
   * repositories.
   */
  private CanRemoveCustomerCaseFactory(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Resolves all four providers on each call, left to right; an exception from any provider
   * propagates and no case is built.
   */
  @Override
  public CanRemoveCustomerCase get() {
    return newInstance(customerRepositoryProvider.get(), receiptRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Only way to obtain this factory, since the constructor is private.
   */
  public static CanRemoveCustomerCaseFactory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new CanRemoveCustomerCaseFactory(customerRepositoryProvider, receiptRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Constructs the case from concrete values; a new object is returned on each call.
   */
  public static CanRemoveCustomerCase newInstance(
      CustomerRepository customerRepository,
      ProcessingReceiptStateRepository receiptRepository,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new CanRemoveCustomerCase(customerRepository, receiptRepository, threadExecutor, postExecutionThread);
  }
}
