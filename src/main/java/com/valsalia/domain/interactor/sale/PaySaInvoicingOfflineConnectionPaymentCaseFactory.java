/*
 * Creates PaySaInvoicingOfflineConnectionPaymentCase objects from seven dependencies: a
 * ProcessingReceiptStateRepository, a CustomerRepository, a ReceiptProcessor, a
 * FinaliseRewardsAndCreateSinglePaymentCase, an ISystemServices, a TaskExecutor and a
 * SchedulerProvider. create() stores providers for all of them. get() resolves each in turn and
 * forwards the values to newInstance(), which calls the case constructor. Because a
 * FinaliseRewardsAndCreateSinglePaymentCase provider is among them, each build also pulls that
 * case from its provider.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.service.ISystemServices;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaySaInvoicingOfflineConnectionPaymentCaseFactory implements Factory<PaySaInvoicingOfflineConnectionPaymentCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  /**
   * Provides a CustomerRepository, whatever its name suggests; passed as the second argument.
   */
  private final Provider<CustomerRepository> paymentRepositoryProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  /**
   * Resolved anew on each get(); whether successive payment cases share one
   * FinaliseRewardsAndCreateSinglePaymentCase depends on this provider.
   */
  private final Provider<FinaliseRewardsAndCreateSinglePaymentCase> finaliseRewardsCaseProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Assignment only; none of the seven providers is called here.
   */
  private PaySaInvoicingOfflineConnectionPaymentCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<CustomerRepository> paymentRepositoryProvider, Provider<ReceiptProcessor> receiptProcessorProvider, Provider<FinaliseRewardsAndCreateSinglePaymentCase> finaliseRewardsCaseProvider, Provider<ISystemServices> systemServicesProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.finaliseRewardsCaseProvider = finaliseRewardsCaseProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public PaySaInvoicingOfflineConnectionPaymentCase get() {
    // Seven provider calls per case, starting with the repository and ending with the
    // SchedulerProvider; two calls to get() make fourteen provider calls and two distinct cases.
    return newInstance(processingReceiptStateRepositoryProvider.get(), paymentRepositoryProvider.get(), receiptProcessorProvider.get(), finaliseRewardsCaseProvider.get(), systemServicesProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Public wiring entry, taking the repository first and the ReceiptProcessor third, matching this
   * class's constructor.
   */
  public static PaySaInvoicingOfflineConnectionPaymentCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<CustomerRepository> paymentRepositoryProvider, Provider<ReceiptProcessor> receiptProcessorProvider, Provider<FinaliseRewardsAndCreateSinglePaymentCase> finaliseRewardsCaseProvider, Provider<ISystemServices> systemServicesProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new PaySaInvoicingOfflineConnectionPaymentCaseFactory(processingReceiptStateRepositoryProvider, paymentRepositoryProvider, receiptProcessorProvider, finaliseRewardsCaseProvider, systemServicesProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * Direct construction from resolved values, in the order of the
   * PaySaInvoicingOfflineConnectionPaymentCase constructor.
   */
  public static PaySaInvoicingOfflineConnectionPaymentCase newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, CustomerRepository paymentRepository, ReceiptProcessor receiptProcessor, FinaliseRewardsAndCreateSinglePaymentCase finaliseRewardsCase, ISystemServices systemServices, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new PaySaInvoicingOfflineConnectionPaymentCase(processingReceiptStateRepository, paymentRepository, receiptProcessor, finaliseRewardsCase, systemServices, subscribeScheduler, observeScheduler);
  }
}
