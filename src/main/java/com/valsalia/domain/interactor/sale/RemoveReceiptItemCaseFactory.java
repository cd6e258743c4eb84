/*
 * Creates RemoveReceiptItemCase for dagger from eight providers. The case receives the receipt
 * state repository, three further repositories, a ReceiptDiscountCalculator, a ReceiptProcessor, a
 * TaskExecutor and a SchedulerProvider. create stores the providers, and get resolves all eight in
 * declaration order. newInstance then forwards them unchanged to the case constructor. The
 * parameter types are all distinct, so an ordering slip between these three places fails to
 * compile.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoveReceiptItemCaseFactory implements Factory<RemoveReceiptItemCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  /**
   * Holds a SettingsRepository provider; its value becomes the case's second argument.
   */
  private final Provider<SettingsRepository> itemRepositoryProvider;

  /**
   * Holds a CredentialsRepository provider; its value becomes the case's third argument.
   */
  private final Provider<CredentialsRepository> taxRepositoryProvider;

  /**
   * Holds a MerchantRepository provider; its value becomes the fourth argument.
   */
  private final Provider<MerchantRepository> discountRepositoryProvider;

  /**
   * Both a ReceiptDiscountCalculator and a ReceiptProcessor are passed, as the fifth and sixth
   * arguments.
   */
  private final Provider<ReceiptDiscountCalculator> receiptHolderProvider;

  /**
   * Supplies the ReceiptProcessor that follows the calculator in the case's constructor.
   */
  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  /**
   * Private and only reached through create. Nothing is resolved here, so constructing the factory
   * has no side effects on the bound objects.
   */
  private RemoveReceiptItemCaseFactory(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<SettingsRepository> itemRepositoryProvider,
      Provider<CredentialsRepository> taxRepositoryProvider,
      Provider<MerchantRepository> discountRepositoryProvider,
      Provider<ReceiptDiscountCalculator> receiptHolderProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.taxRepositoryProvider = taxRepositoryProvider;
    this.discountRepositoryProvider = discountRepositoryProvider;
    this.receiptHolderProvider = receiptHolderProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RemoveReceiptItemCase get() {
    // The providers are called left to right in field order. If any one throws, the remaining ones
    // are skipped, and each successful call yields a new case.
    return newInstance(repositoryProvider.get(), itemRepositoryProvider.get(), taxRepositoryProvider.get(), discountRepositoryProvider.get(), receiptHolderProvider.get(), receiptProcessorProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static RemoveReceiptItemCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<SettingsRepository> itemRepositoryProvider,
      Provider<CredentialsRepository> taxRepositoryProvider,
      Provider<MerchantRepository> discountRepositoryProvider,
      Provider<ReceiptDiscountCalculator> receiptHolderProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new RemoveReceiptItemCaseFactory(repositoryProvider, itemRepositoryProvider, taxRepositoryProvider, discountRepositoryProvider, receiptHolderProvider, receiptProcessorProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Allows building the case directly from eight existing objects; it performs no checks before
   * calling the constructor.
   */
  public static RemoveReceiptItemCase newInstance(
      ProcessingReceiptStateRepository repository,
      SettingsRepository itemRepository,
      CredentialsRepository taxRepository,
      MerchantRepository discountRepository,
      ReceiptDiscountCalculator receiptHolder,
      ReceiptProcessor receiptProcessor,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new RemoveReceiptItemCase(repository, itemRepository, taxRepository, discountRepository, receiptHolder, receiptProcessor, ioScheduler, uiScheduler);
  }
}
