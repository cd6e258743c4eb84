/*
 * Builds SetOpenReceiptAsCurrentByIdCase objects for Dagger from seven providers. create stores
 * them, and get resolves every one on each call in argument order. newInstance then passes the
 * resolved values to the use case constructor unchanged. The DiningOptionProcessor comes from the
 * sale helpers package and the discount calculator from the pricing package, so this factory links
 * the open-receipt code to both.
 */
package com.valsalia.domain.interactor.openreceipts;

import com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessor;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ReceiptRepository2;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

/**
 * Dagger factory for SetOpenReceiptAsCurrentByIdCase. It combines the two receipt repositories
 * with a DiningOptionProcessor, a ReceiptDiscountCalculator and a CustomerRepository.
 */
public final class SetOpenReceiptAsCurrentByIdCaseFactory implements Factory<SetOpenReceiptAsCurrentByIdCase> {
  private final Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider;

  private final Provider<ReceiptRepository2> receiptRepositoryProvider;

  private final Provider<DiningOptionProcessor> diningOptionProcessorProvider;

  /**
   * Named receiptCalculatorProvider here, while EditOpenReceiptCaseFactory holds the same
   * ReceiptDiscountCalculator type as receiptEditorProvider. Both receive whatever the binding for
   * that type supplies.
   */
  private final Provider<ReceiptDiscountCalculator> receiptCalculatorProvider;

  /**
   * Typed CustomerRepository despite the name diningRepositoryProvider. The type decides what is
   * injected.
   */
  private final Provider<CustomerRepository> diningRepositoryProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  /**
   * Private, so create is the public entry. No provider is queried here.
   */
  private SetOpenReceiptAsCurrentByIdCaseFactory(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<DiningOptionProcessor> diningOptionProcessorProvider,
      Provider<ReceiptDiscountCalculator> receiptCalculatorProvider,
      Provider<CustomerRepository> diningRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.diningOptionProcessorProvider = diningOptionProcessorProvider;
    this.receiptCalculatorProvider = receiptCalculatorProvider;
    this.diningRepositoryProvider = diningRepositoryProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public SetOpenReceiptAsCurrentByIdCase get() {
    return newInstance(
        openReceiptRepositoryProvider.get(),
        receiptRepositoryProvider.get(),
        diningOptionProcessorProvider.get(),
        receiptCalculatorProvider.get(),
        diningRepositoryProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static SetOpenReceiptAsCurrentByIdCaseFactory create(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<DiningOptionProcessor> diningOptionProcessorProvider,
      Provider<ReceiptDiscountCalculator> receiptCalculatorProvider,
      Provider<CustomerRepository> diningRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new SetOpenReceiptAsCurrentByIdCaseFactory(
        openReceiptRepositoryProvider,
        receiptRepositoryProvider,
        diningOptionProcessorProvider,
        receiptCalculatorProvider,
        diningRepositoryProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * The parameter order mirrors the use case constructor. ReceiptRepository2 and
   * ProcessingReceiptStateRepository are distinct types, so swapping them here would not compile.
   */
  public static SetOpenReceiptAsCurrentByIdCase newInstance(
      ProcessingReceiptStateRepository openReceiptRepository,
      ReceiptRepository2 receiptRepository,
      DiningOptionProcessor diningOptionProcessor,
      ReceiptDiscountCalculator receiptCalculator,
      CustomerRepository diningRepository,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new SetOpenReceiptAsCurrentByIdCase(
        openReceiptRepository,
        receiptRepository,
        diningOptionProcessor,
        receiptCalculator,
        diningRepository,
        foregroundScheduler,
        backgroundScheduler);
  }
}
