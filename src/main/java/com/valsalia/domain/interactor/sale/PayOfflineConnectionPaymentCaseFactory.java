/*
 * Builds PayOfflineConnectionPaymentCase instances from eight dependencies: a ReceiptProcessor, a
 * FinaliseRewardsAndCreateSinglePaymentCase, a ProcessingReceiptStateRepository, a MoneyFormatter,
 * a CustomerRepository, an OwnerProfileRepository, a TaskExecutor and a SchedulerProvider. The
 * factory stores one provider per dependency. get() resolves all eight and passes them to
 * newInstance(), which calls the case constructor in the same order. One of the dependencies is
 * itself a case from this package, so building a payment case also obtains a
 * FinaliseRewardsAndCreateSinglePaymentCase from its provider.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.service.MoneyFormatter;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PayOfflineConnectionPaymentCaseFactory implements Factory<PayOfflineConnectionPaymentCase> {
  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  /**
   * Resolved on every get(), so each payment case receives whatever
   * FinaliseRewardsAndCreateSinglePaymentCase instance this provider hands out at that moment.
   */
  private final Provider<FinaliseRewardsAndCreateSinglePaymentCase> finaliseRewardsCaseProvider;

  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  /**
   * Provides a MoneyFormatter, whatever its name suggests; the value is the case's fourth
   * constructor argument.
   */
  private final Provider<MoneyFormatter> paymentServiceProvider;

  /**
   * Provides a CustomerRepository, passed fifth.
   */
  private final Provider<CustomerRepository> paymentRepositoryProvider;

  /**
   * Provides an OwnerProfileRepository, passed sixth.
   */
  private final Provider<OwnerProfileRepository> stateRepositoryProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Stores all eight providers without calling them, so even the nested case is not obtained until
   * get().
   */
  private PayOfflineConnectionPaymentCaseFactory(Provider<ReceiptProcessor> receiptProcessorProvider, Provider<FinaliseRewardsAndCreateSinglePaymentCase> finaliseRewardsCaseProvider, Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<MoneyFormatter> paymentServiceProvider, Provider<CustomerRepository> paymentRepositoryProvider, Provider<OwnerProfileRepository> stateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.finaliseRewardsCaseProvider = finaliseRewardsCaseProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.stateRepositoryProvider = stateRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public PayOfflineConnectionPaymentCase get() {
    // Eight provider calls per case, strictly left to right, starting with the ReceiptProcessor.
    // If the FinaliseRewardsAndCreateSinglePaymentCase provider throws, only the ReceiptProcessor
    // has been resolved and the six later providers are never called.
    return newInstance(receiptProcessorProvider.get(), finaliseRewardsCaseProvider.get(), processingReceiptStateRepositoryProvider.get(), paymentServiceProvider.get(), paymentRepositoryProvider.get(), stateRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Public way to wire the factory; this ordering, with the ReceiptProcessor first, differs from
   * PaySaInvoicingOfflineConnectionPaymentCaseFactory, which starts with the repository.
   */
  public static PayOfflineConnectionPaymentCaseFactory create(Provider<ReceiptProcessor> receiptProcessorProvider, Provider<FinaliseRewardsAndCreateSinglePaymentCase> finaliseRewardsCaseProvider, Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<MoneyFormatter> paymentServiceProvider, Provider<CustomerRepository> paymentRepositoryProvider, Provider<OwnerProfileRepository> stateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new PayOfflineConnectionPaymentCaseFactory(receiptProcessorProvider, finaliseRewardsCaseProvider, processingReceiptStateRepositoryProvider, paymentServiceProvider, paymentRepositoryProvider, stateRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * Builds the case from eight resolved values; the order must match the
   * PayOfflineConnectionPaymentCase constructor.
   */
  public static PayOfflineConnectionPaymentCase newInstance(ReceiptProcessor receiptProcessor, FinaliseRewardsAndCreateSinglePaymentCase finaliseRewardsCase, ProcessingReceiptStateRepository processingReceiptStateRepository, MoneyFormatter paymentService, CustomerRepository paymentRepository, OwnerProfileRepository stateRepository, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new PayOfflineConnectionPaymentCase(receiptProcessor, finaliseRewardsCase, processingReceiptStateRepository, paymentService, paymentRepository, stateRepository, subscribeScheduler, observeScheduler);
  }
}
