package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.OwnerProfile;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaPaymentSetupReadinessCase;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository2;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.MoneyFormatter;
import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;
import pricing.ReceiptDiscountCalculator;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies PayPartialPaymentCase from sixteen providers, in the order the payment feature's
 * component passes them; each get() builds a new case.
 */
public final class PayPartialPaymentCaseFactory implements Factory<PayPartialPaymentCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<CredentialsRepository> ownerCredentialsRepositoryProvider;

  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  private final Provider<ProductRepository2> externalPaymentSystemStateRepositoryProvider;

  private final Provider<ISystemServices> systemServiceProvider;

  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<OwnerProfile.FiscalIntegration> fiscalIntegrationProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<MoneyFormatter> formatterParserProvider;

  private final Provider<ResolveValsaliaPaymentSetupReadinessCase> resolveValsaliaPaymentSetupReadinessCaseProvider;

  private final Provider<TimeRepository> timeRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  private PayPartialPaymentCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CredentialsRepository> ownerCredentialsRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<ProductRepository2> externalPaymentSystemStateRepositoryProvider,
      Provider<ISystemServices> systemServiceProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<OwnerProfile.FiscalIntegration> fiscalIntegrationProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<MoneyFormatter> formatterParserProvider,
      Provider<ResolveValsaliaPaymentSetupReadinessCase> resolveValsaliaPaymentSetupReadinessCaseProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.ownerCredentialsRepositoryProvider = ownerCredentialsRepositoryProvider;
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.externalPaymentSystemStateRepositoryProvider = externalPaymentSystemStateRepositoryProvider;
    this.systemServiceProvider = systemServiceProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.fiscalIntegrationProvider = fiscalIntegrationProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.formatterParserProvider = formatterParserProvider;
    this.resolveValsaliaPaymentSetupReadinessCaseProvider = resolveValsaliaPaymentSetupReadinessCaseProvider;
    this.timeRepositoryProvider = timeRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public PayPartialPaymentCase get() {
    return newInstance(processingReceiptStateRepositoryProvider.get(), settingsRepositoryProvider.get(), ownerCredentialsRepositoryProvider.get(), ownerProfileRepositoryProvider.get(), externalPaymentSystemStateRepositoryProvider.get(), systemServiceProvider.get(), saleReceiptCalculatorProvider.get(), receiptProcessorProvider.get(), printerPoolProvider.get(), fiscalIntegrationProvider, customerRepositoryProvider.get(), formatterParserProvider.get(), resolveValsaliaPaymentSetupReadinessCaseProvider.get(), timeRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static PayPartialPaymentCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CredentialsRepository> ownerCredentialsRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<ProductRepository2> externalPaymentSystemStateRepositoryProvider,
      Provider<ISystemServices> systemServiceProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<OwnerProfile.FiscalIntegration> fiscalIntegrationProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<MoneyFormatter> formatterParserProvider,
      Provider<ResolveValsaliaPaymentSetupReadinessCase> resolveValsaliaPaymentSetupReadinessCaseProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new PayPartialPaymentCaseFactory(processingReceiptStateRepositoryProvider, settingsRepositoryProvider, ownerCredentialsRepositoryProvider, ownerProfileRepositoryProvider, externalPaymentSystemStateRepositoryProvider, systemServiceProvider, saleReceiptCalculatorProvider, receiptProcessorProvider, printerPoolProvider, fiscalIntegrationProvider, customerRepositoryProvider, formatterParserProvider, resolveValsaliaPaymentSetupReadinessCaseProvider, timeRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static PayPartialPaymentCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      SettingsRepository settingsRepository,
      CredentialsRepository ownerCredentialsRepository,
      OwnerProfileRepository ownerProfileRepository,
      ProductRepository2 externalPaymentSystemStateRepository,
      ISystemServices systemService,
      ReceiptDiscountCalculator saleReceiptCalculator,
      ReceiptProcessor receiptProcessor,
      PrinterPool printerPool,
      javax.inject.Provider<OwnerProfile.FiscalIntegration> fiscalIntegration,
      CustomerRepository customerRepository,
      MoneyFormatter formatterParser,
      ResolveValsaliaPaymentSetupReadinessCase resolveValsaliaPaymentSetupReadinessCase,
      TimeRepository timeRepository,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new PayPartialPaymentCase(processingReceiptStateRepository, settingsRepository, ownerCredentialsRepository, ownerProfileRepository, externalPaymentSystemStateRepository, systemService, saleReceiptCalculator, receiptProcessor, printerPool, fiscalIntegration, customerRepository, formatterParser, resolveValsaliaPaymentSetupReadinessCase, timeRepository, threadExecutor, postExecutionThread);
  }
}
