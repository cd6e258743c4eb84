package com.valsalia.domain.interactor.openreceipts;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ReceiptRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Builds RemoveOpenReceiptsCase from the receipt, settings, credentials and merchant sources, the
 * calculator, the open-receipts synchronizer, the receipt processor, and the executor and
 * scheduler pair.
 */
public final class RemoveOpenReceiptsCaseFactory implements Factory<RemoveOpenReceiptsCase> {
  private final Provider<ReceiptRepository> receiptRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<CredentialsRepository> ownerCredentialsRepositoryProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  private final Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<PermissionSource> postExecutionThreadProvider;

  private RemoveOpenReceiptsCaseFactory(Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CredentialsRepository> ownerCredentialsRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<PermissionSource> postExecutionThreadProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.ownerCredentialsRepositoryProvider = ownerCredentialsRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.openReceiptsSynchronizerProvider = openReceiptsSynchronizerProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public RemoveOpenReceiptsCase get() {
    return newInstance(
        receiptRepositoryProvider.get(),
        settingsRepositoryProvider.get(),
        ownerCredentialsRepositoryProvider.get(),
        merchantRepositoryProvider.get(),
        saleReceiptCalculatorProvider.get(),
        openReceiptsSynchronizerProvider.get(),
        receiptProcessorProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static RemoveOpenReceiptsCaseFactory create(
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CredentialsRepository> ownerCredentialsRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<PermissionSource> postExecutionThreadProvider) {
    return new RemoveOpenReceiptsCaseFactory(receiptRepositoryProvider, settingsRepositoryProvider,
        ownerCredentialsRepositoryProvider, merchantRepositoryProvider,
        saleReceiptCalculatorProvider, openReceiptsSynchronizerProvider, receiptProcessorProvider,
        threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Skips the providers, in constructor order.
   */
  public static RemoveOpenReceiptsCase newInstance(ReceiptRepository receiptRepository,
      SettingsRepository settingsRepository, CredentialsRepository ownerCredentialsRepository,
      MerchantRepository merchantRepository, ReceiptDiscountCalculator saleReceiptCalculator,
      OpenReceiptsSynchronizer openReceiptsSynchronizer, ReceiptProcessor receiptProcessor,
      TaskExecutor threadExecutor, PermissionSource postExecutionThread) {
    return new RemoveOpenReceiptsCase(receiptRepository, settingsRepository,
        ownerCredentialsRepository, merchantRepository, saleReceiptCalculator,
        openReceiptsSynchronizer, receiptProcessor, threadExecutor, postExecutionThread);
  }
}
