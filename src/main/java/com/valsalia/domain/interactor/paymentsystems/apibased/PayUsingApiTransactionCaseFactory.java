package com.valsalia.domain.interactor.paymentsystems.apibased;

import com.valsalia.domain.interactor.processor.ApiBasedPaymentSystemProcessor;
import com.valsalia.domain.interactor.processor.PaymentProcessor;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase;
import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.PaymentRepository;
import com.valsalia.domain.repository.PosLinkRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.MoneyFormatter;
import io.reactivex.Scheduler;
import threading2.PermissionSource;
import threading2.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies PayUsingApiTransactionCase from eighteen providers, in the order the payment feature's
 * component passes them. The constructor is private, so instances come only from create().
 */
public final class PayUsingApiTransactionCaseFactory implements Factory<PayUsingApiTransactionCase> {
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<PaymentRepository> apiPaymentTransactionStateRepositoryProvider;

  private final Provider<KeyValueRepository> keyValueRepositoryProvider;

  private final Provider<PaymentSystemRemote> paymentSystemRemoteProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<ApiBasedPaymentSystemProcessor> apiBasedPaymentSystemProcessorProvider;

  private final Provider<FinaliseRewardRedemptionsCase> finaliseRewardRedemptionsCaseProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<Scheduler> transactionSchedulerProvider;

  private final Provider<TaskExecutor> paymentExecutorProvider;

  private final Provider<ClockSource> clockSourceProvider;

  private final Provider<PosLinkRepository> posLinkRepositoryProvider;

  private final Provider<OwnerProfileRepository> ownerRepositoryProvider;

  private final Provider<MoneyFormatter> formatterParserProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<PermissionSource> postExecutionThreadProvider;

  private PayUsingApiTransactionCaseFactory(
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<PaymentRepository> apiPaymentTransactionStateRepositoryProvider,
      Provider<KeyValueRepository> keyValueRepositoryProvider,
      Provider<PaymentSystemRemote> paymentSystemRemoteProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<ApiBasedPaymentSystemProcessor> apiBasedPaymentSystemProcessorProvider,
      Provider<FinaliseRewardRedemptionsCase> finaliseRewardRedemptionsCaseProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<Scheduler> transactionSchedulerProvider,
      Provider<TaskExecutor> paymentExecutorProvider,
      Provider<ClockSource> clockSourceProvider,
      Provider<PosLinkRepository> posLinkRepositoryProvider,
      Provider<OwnerProfileRepository> ownerRepositoryProvider,
      Provider<MoneyFormatter> formatterParserProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<PermissionSource> postExecutionThreadProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.apiPaymentTransactionStateRepositoryProvider = apiPaymentTransactionStateRepositoryProvider;
    this.keyValueRepositoryProvider = keyValueRepositoryProvider;
    this.paymentSystemRemoteProvider = paymentSystemRemoteProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.apiBasedPaymentSystemProcessorProvider = apiBasedPaymentSystemProcessorProvider;
    this.finaliseRewardRedemptionsCaseProvider = finaliseRewardRedemptionsCaseProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.transactionSchedulerProvider = transactionSchedulerProvider;
    this.paymentExecutorProvider = paymentExecutorProvider;
    this.clockSourceProvider = clockSourceProvider;
    this.posLinkRepositoryProvider = posLinkRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.formatterParserProvider = formatterParserProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public PayUsingApiTransactionCase get() {
    return newInstance(paymentProcessorProvider.get(), processingReceiptStateRepositoryProvider.get(), apiPaymentTransactionStateRepositoryProvider.get(), keyValueRepositoryProvider.get(), paymentSystemRemoteProvider.get(), receiptProcessorProvider.get(), apiBasedPaymentSystemProcessorProvider.get(), finaliseRewardRedemptionsCaseProvider.get(), systemServicesProvider.get(), transactionSchedulerProvider.get(), paymentExecutorProvider.get(), clockSourceProvider.get(), posLinkRepositoryProvider.get(), ownerRepositoryProvider.get(), formatterParserProvider.get(), customerRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static PayUsingApiTransactionCaseFactory create(
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<PaymentRepository> apiPaymentTransactionStateRepositoryProvider,
      Provider<KeyValueRepository> keyValueRepositoryProvider,
      Provider<PaymentSystemRemote> paymentSystemRemoteProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<ApiBasedPaymentSystemProcessor> apiBasedPaymentSystemProcessorProvider,
      Provider<FinaliseRewardRedemptionsCase> finaliseRewardRedemptionsCaseProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<Scheduler> transactionSchedulerProvider,
      Provider<TaskExecutor> paymentExecutorProvider,
      Provider<ClockSource> clockSourceProvider,
      Provider<PosLinkRepository> posLinkRepositoryProvider,
      Provider<OwnerProfileRepository> ownerRepositoryProvider,
      Provider<MoneyFormatter> formatterParserProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<PermissionSource> postExecutionThreadProvider) {
    return new PayUsingApiTransactionCaseFactory(paymentProcessorProvider, processingReceiptStateRepositoryProvider, apiPaymentTransactionStateRepositoryProvider, keyValueRepositoryProvider, paymentSystemRemoteProvider, receiptProcessorProvider, apiBasedPaymentSystemProcessorProvider, finaliseRewardRedemptionsCaseProvider, systemServicesProvider, transactionSchedulerProvider, paymentExecutorProvider, clockSourceProvider, posLinkRepositoryProvider, ownerRepositoryProvider, formatterParserProvider, customerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static PayUsingApiTransactionCase newInstance(
      PaymentProcessor paymentProcessor,
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      PaymentRepository apiPaymentTransactionStateRepository,
      KeyValueRepository keyValueRepository,
      PaymentSystemRemote paymentSystemRemote,
      ReceiptProcessor receiptProcessor,
      ApiBasedPaymentSystemProcessor apiBasedPaymentSystemProcessor,
      FinaliseRewardRedemptionsCase finaliseRewardRedemptionsCase,
      ISystemServices systemServices,
      Scheduler transactionScheduler,
      TaskExecutor paymentExecutor,
      ClockSource clockSource,
      PosLinkRepository posLinkRepository,
      OwnerProfileRepository ownerRepository,
      MoneyFormatter formatterParser,
      CustomerRepository customerRepository,
      TaskExecutor threadExecutor,
      PermissionSource postExecutionThread) {
    return new PayUsingApiTransactionCase(paymentProcessor, processingReceiptStateRepository, apiPaymentTransactionStateRepository, keyValueRepository, paymentSystemRemote, receiptProcessor, apiBasedPaymentSystemProcessor, finaliseRewardRedemptionsCase, systemServices, transactionScheduler, paymentExecutor, clockSource, posLinkRepository, ownerRepository, formatterParser, customerRepository, threadExecutor, postExecutionThread);
  }
}
