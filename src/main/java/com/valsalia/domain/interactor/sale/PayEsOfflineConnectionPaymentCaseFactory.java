/*
 * Supplies PayEsOfflineConnectionPaymentCase objects from eight providers: the receipt state
 * repository, a CustomerRepository, a ReceiptProcessor, a
 * FinaliseRewardsAndCreateSinglePaymentCase, ISystemServices, a MoneyFormatter and the
 * TaskExecutor and SchedulerProvider pair. create stores them, get resolves each one once per
 * call, and newInstance passes the values to the case constructor in that same order. One
 * dependency is itself a use case from this package, so building this case also builds or fetches
 * that one through its provider. Nothing is cached in the factory, so each get call yields a
 * separate case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.MoneyFormatter;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory for PayEsOfflineConnectionPaymentCase; field names do not always match their declared
 * types, so the types decide which dependency fills each slot.
 */
public final class PayEsOfflineConnectionPaymentCaseFactory implements Factory<PayEsOfflineConnectionPaymentCase> {
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  /**
   * Named for a connection, this provider yields a CustomerRepository, passed as the second
   * constructor argument.
   */
  private final Provider<CustomerRepository> connectionRepositoryProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  /**
   * A use case resolved through a provider; its own dependencies are resolved whenever this
   * factory's get is called.
   */
  private final Provider<FinaliseRewardsAndCreateSinglePaymentCase> finaliseRewardsCaseProvider;

  /**
   * ISystemServices arrives through a provider like everything else here, so it is fetched per get
   * call.
   */
  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Named for a payment session, this provider yields a MoneyFormatter, the sixth constructor
   * argument.
   */
  private final Provider<MoneyFormatter> paymentSessionProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private constructor reached only via create; the eight providers are stored as passed, without
   * null checks.
   */
  private PayEsOfflineConnectionPaymentCaseFactory(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<CustomerRepository> connectionRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<FinaliseRewardsAndCreateSinglePaymentCase> finaliseRewardsCaseProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MoneyFormatter> paymentSessionProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.finaliseRewardsCaseProvider = finaliseRewardsCaseProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.paymentSessionProvider = paymentSessionProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Resolves all eight providers left to right on every call; if any throws, the later ones are
   * skipped and no case is built.
   */
  @Override
  public PayEsOfflineConnectionPaymentCase get() {
    return newInstance(receiptRepositoryProvider.get(), connectionRepositoryProvider.get(), receiptProcessorProvider.get(), finaliseRewardsCaseProvider.get(), systemServicesProvider.get(), paymentSessionProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Static wiring entry point that forwards its eight providers unchanged to the private
   * constructor.
   */
  public static PayEsOfflineConnectionPaymentCaseFactory create(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<CustomerRepository> connectionRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<FinaliseRewardsAndCreateSinglePaymentCase> finaliseRewardsCaseProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MoneyFormatter> paymentSessionProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new PayEsOfflineConnectionPaymentCaseFactory(receiptRepositoryProvider, connectionRepositoryProvider, receiptProcessorProvider, finaliseRewardsCaseProvider, systemServicesProvider, paymentSessionProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Builds the case from resolved values without any provider; the eight-parameter order must stay
   * aligned with get and the case constructor.
   */
  public static PayEsOfflineConnectionPaymentCase newInstance(
      ProcessingReceiptStateRepository receiptRepository,
      CustomerRepository connectionRepository,
      ReceiptProcessor receiptProcessor,
      FinaliseRewardsAndCreateSinglePaymentCase finaliseRewardsCase,
      ISystemServices systemServices,
      MoneyFormatter paymentSession,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new PayEsOfflineConnectionPaymentCase(receiptRepository, connectionRepository, receiptProcessor, finaliseRewardsCase, systemServices, paymentSession, threadExecutor, postExecutionThread);
  }
}
