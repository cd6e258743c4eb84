package com.valsalia.domain.interactor.paymentsystems.apibased;

import com.valsalia.domain.interactor.processor.ApiBasedPaymentSystemProcessor;
import com.valsalia.domain.interactor.processor.PaymentProcessor;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase;
import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.PaymentRepository;
import com.valsalia.domain.repository.PosLinkRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.MoneyFormatter;
import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies PayUsingApiTransactionCase from fifteen providers. The constructor is private, so
 * instances come only from create().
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

  private final Provider<PosLinkRepository> posLinkRepositoryProvider;

  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  private final Provider<MoneyFormatter> formatterParserProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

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
      Provider<PosLinkRepository> posLinkRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<MoneyFormatter> formatterParserProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.apiPaymentTransactionStateRepositoryProvider = apiPaymentTransactionStateRepositoryProvider;
    this.keyValueRepositoryProvider = keyValueRepositoryProvider;
    this.paymentSystemRemoteProvider = paymentSystemRemoteProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.apiBasedPaymentSystemProcessorProvider = apiBasedPaymentSystemProcessorProvider;
    this.finaliseRewardRedemptionsCaseProvider = finaliseRewardRedemptionsCaseProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.posLinkRepositoryProvider = posLinkRepositoryProvider;
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.formatterParserProvider = formatterParserProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public PayUsingApiTransactionCase get() {
    // Every call resolves all providers and builds a new case, in constructor order.
    return newInstance(paymentProcessorProvider.get(), processingReceiptStateRepositoryProvider.get(), apiPaymentTransactionStateRepositoryProvider.get(), keyValueRepositoryProvider.get(), paymentSystemRemoteProvider.get(), receiptProcessorProvider.get(), apiBasedPaymentSystemProcessorProvider.get(), finaliseRewardRedemptionsCaseProvider.get(), systemServicesProvider.get(), posLinkRepositoryProvider.get(), ownerProfileRepositoryProvider.get(), formatterParserProvider.get(), customerRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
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
      Provider<PosLinkRepository> posLinkRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<MoneyFormatter> formatterParserProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new PayUsingApiTransactionCaseFactory(paymentProcessorProvider, processingReceiptStateRepositoryProvider, apiPaymentTransactionStateRepositoryProvider, keyValueRepositoryProvider, paymentSystemRemoteProvider, receiptProcessorProvider, apiBasedPaymentSystemProcessorProvider, finaliseRewardRedemptionsCaseProvider, systemServicesProvider, posLinkRepositoryProvider, ownerProfileRepositoryProvider, formatterParserProvider, customerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Builds the case directly from resolved values, in constructor order.
   */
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
      PosLinkRepository posLinkRepository,
      OwnerProfileRepository ownerProfileRepository,
      MoneyFormatter formatterParser,
      CustomerRepository customerRepository,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new PayUsingApiTransactionCase(paymentProcessor, processingReceiptStateRepository, apiPaymentTransactionStateRepository, keyValueRepository, paymentSystemRemote, receiptProcessor, apiBasedPaymentSystemProcessor, finaliseRewardRedemptionsCase, systemServices, posLinkRepository, ownerProfileRepository, formatterParser, customerRepository, threadExecutor, postExecutionThread);
  }
}
