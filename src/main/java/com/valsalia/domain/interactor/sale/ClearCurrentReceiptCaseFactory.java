/*
 * Assembles ClearCurrentReceiptCase, the widest case in this package, from ten providers. create
 * stores them, and each get call reads every provider in declaration order and passes the ten
 * values to newInstance. newInstance hands them unchanged and in the same order to the case
 * constructor. Because all ten parameter types differ, a reordering between get, newInstance and
 * the constructor would fail to compile rather than silently swap collaborators.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;
import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClearCurrentReceiptCaseFactory implements Factory<ClearCurrentReceiptCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  /**
   * Holds a ReceiptRepository2 provider, passed as the case's second argument.
   */
  private final Provider<ReceiptRepository2> paymentRepositoryProvider;

  /**
   * Holds a SettingsRepository provider, passed as the third argument.
   */
  private final Provider<SettingsRepository> itemRepositoryProvider;

  /**
   * Holds a CredentialsRepository provider, passed as the fourth argument.
   */
  private final Provider<CredentialsRepository> taxRepositoryProvider;

  /**
   * Holds a MerchantRepository provider, passed as the fifth argument.
   */
  private final Provider<MerchantRepository> discountRepositoryProvider;

  /**
   * Holds a ReceiptDiscountCalculator provider, passed as the sixth argument, ahead of the
   * ReceiptProcessor.
   */
  private final Provider<ReceiptDiscountCalculator> receiptHolderProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  /**
   * Stores the providers only; nothing is resolved until get, so building the factory cannot
   * trigger any of the ten bindings.
   */
  private ClearCurrentReceiptCaseFactory(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<ReceiptRepository2> paymentRepositoryProvider,
      Provider<SettingsRepository> itemRepositoryProvider,
      Provider<CredentialsRepository> taxRepositoryProvider,
      Provider<MerchantRepository> discountRepositoryProvider,
      Provider<ReceiptDiscountCalculator> receiptHolderProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.taxRepositoryProvider = taxRepositoryProvider;
    this.discountRepositoryProvider = discountRepositoryProvider;
    this.receiptHolderProvider = receiptHolderProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.openReceiptsSynchronizerProvider = openReceiptsSynchronizerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ClearCurrentReceiptCase get() {
    // Argument evaluation runs left to right, so the ten providers are called in field order. An
    // exception from any provider stops the remaining calls and no case is returned.
    return newInstance(repositoryProvider.get(), paymentRepositoryProvider.get(), itemRepositoryProvider.get(), taxRepositoryProvider.get(), discountRepositoryProvider.get(), receiptHolderProvider.get(), receiptProcessorProvider.get(), openReceiptsSynchronizerProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ClearCurrentReceiptCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<ReceiptRepository2> paymentRepositoryProvider,
      Provider<SettingsRepository> itemRepositoryProvider,
      Provider<CredentialsRepository> taxRepositoryProvider,
      Provider<MerchantRepository> discountRepositoryProvider,
      Provider<ReceiptDiscountCalculator> receiptHolderProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new ClearCurrentReceiptCaseFactory(repositoryProvider, paymentRepositoryProvider, itemRepositoryProvider, taxRepositoryProvider, discountRepositoryProvider, receiptHolderProvider, receiptProcessorProvider, openReceiptsSynchronizerProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Static, so callers that already hold the ten objects can build the case without any providers;
   * it adds no checks of its own.
   */
  public static ClearCurrentReceiptCase newInstance(
      ProcessingReceiptStateRepository repository,
      ReceiptRepository2 paymentRepository,
      SettingsRepository itemRepository,
      CredentialsRepository taxRepository,
      MerchantRepository discountRepository,
      ReceiptDiscountCalculator receiptHolder,
      ReceiptProcessor receiptProcessor,
      OpenReceiptsSynchronizer openReceiptsSynchronizer,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new ClearCurrentReceiptCase(repository, paymentRepository, itemRepository, taxRepository, discountRepository, receiptHolder, receiptProcessor, openReceiptsSynchronizer, ioScheduler, uiScheduler);
  }
}
