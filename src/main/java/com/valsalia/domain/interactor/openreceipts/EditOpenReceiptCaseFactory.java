/*
 * Builds EditOpenReceiptCase objects for Dagger from a ProcessingReceiptStateRepository, a
 * MerchantRepository, a ReceiptDiscountCalculator, and the two scheduling types. create stores
 * five providers. get resolves them in order on each call, and newInstance forwards the resolved
 * values to the use case constructor in the same order.
 */
package com.valsalia.domain.interactor.openreceipts;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

/**
 * Dagger factory for EditOpenReceiptCase. The ReceiptDiscountCalculator is held under the name
 * receiptEditorProvider.
 */
public final class EditOpenReceiptCaseFactory implements Factory<EditOpenReceiptCase> {
  private final Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider;

  private final Provider<MerchantRepository> currentReceiptRepositoryProvider;

  private final Provider<ReceiptDiscountCalculator> receiptEditorProvider;

  /**
   * The field named foregroundSchedulerProvider holds a TaskExecutor, and the next one holds a
   * SchedulerProvider. Both are handed to the use case without any other use here.
   */
  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  /**
   * Private, and the providers are kept unresolved until get, so creating the factory never
   * touches the bindings.
   */
  private EditOpenReceiptCaseFactory(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<ReceiptDiscountCalculator> receiptEditorProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.currentReceiptRepositoryProvider = currentReceiptRepositoryProvider;
    this.receiptEditorProvider = receiptEditorProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public EditOpenReceiptCase get() {
    return newInstance(
        openReceiptRepositoryProvider.get(),
        currentReceiptRepositoryProvider.get(),
        receiptEditorProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  /**
   * The only public way to obtain this factory. It passes the providers straight to the private
   * constructor.
   */
  public static EditOpenReceiptCaseFactory create(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<ReceiptDiscountCalculator> receiptEditorProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new EditOpenReceiptCaseFactory(
        openReceiptRepositoryProvider,
        currentReceiptRepositoryProvider,
        receiptEditorProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * currentReceiptRepository is typed MerchantRepository and receiptEditor is a
   * ReceiptDiscountCalculator. The types, not the names, decide what the bindings supply.
   */
  public static EditOpenReceiptCase newInstance(
      ProcessingReceiptStateRepository openReceiptRepository,
      MerchantRepository currentReceiptRepository,
      ReceiptDiscountCalculator receiptEditor,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new EditOpenReceiptCase(
        openReceiptRepository,
        currentReceiptRepository,
        receiptEditor,
        foregroundScheduler,
        backgroundScheduler);
  }
}
