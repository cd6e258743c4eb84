/*
 * Creates ObservePaymentFinishedDataCase objects for Dagger. It keeps six providers: the
 * processing-receipt state repository, the customer repository, the owner profile repository, a
 * PrinterPool, a TaskExecutor and a SchedulerProvider. create() stores them via the private
 * constructor. get() resolves all six per call and forwards them to newInstance(), which invokes
 * the use-case constructor; the three signatures share one dependency order.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class ObservePaymentFinishedDataCaseFactory implements Factory<ObservePaymentFinishedDataCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  /**
   * Supplies the PrinterPool from the printer pool package. It is the fourth argument, after the
   * owner profile repository.
   */
  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * The constructor only captures the providers. The printer pool and the other dependencies are
   * not obtained until get() is called.
   */
  private ObservePaymentFinishedDataCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider, Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Six provider lookups per call in declared order. Two calls therefore make twelve lookups and
   * produce two distinct ObservePaymentFinishedDataCase objects.
   */
  @Override
  public ObservePaymentFinishedDataCase get() {
    return newInstance(processingReceiptStateRepositoryProvider.get(), customerRepositoryProvider.get(), ownerProfileRepositoryProvider.get(), printerPoolProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  /**
   * Static factory method that is the public way to get this factory; it does not check its
   * arguments.
   */
  public static ObservePaymentFinishedDataCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider, Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new ObservePaymentFinishedDataCaseFactory(processingReceiptStateRepositoryProvider, customerRepositoryProvider, ownerProfileRepositoryProvider, printerPoolProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Direct construction path for callers that already hold the six dependencies. It returns a new
   * use case each time.
   */
  public static ObservePaymentFinishedDataCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      CustomerRepository customerRepository, OwnerProfileRepository ownerProfileRepository,
      PrinterPool printerPool, TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new ObservePaymentFinishedDataCase(processingReceiptStateRepository, customerRepository, ownerProfileRepository, printerPool, taskExecutor, schedulerProvider);
  }
}
