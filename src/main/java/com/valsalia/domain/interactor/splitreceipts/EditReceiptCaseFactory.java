/*
 * Produces EditReceiptCase objects from four providers: a ProcessingReceiptStateRepository, a
 * MerchantRepository, a TaskExecutor and a SchedulerProvider. Unlike the other split receipt
 * factories here, it takes no state holder. get resolves the providers on each call and
 * newInstance constructs the case.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EditReceiptCaseFactory implements Factory<EditReceiptCase> {
  // Supplies the first argument to the case. The repository is fetched from this provider each
  // time get is called.
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  private final Provider<MerchantRepository> openReceiptRepositoryProvider;

  private final Provider<TaskExecutor> receiptMapperProvider;

  private final Provider<SchedulerProvider> receiptSplitMapperProvider;

  // Stores four providers; nothing is resolved or validated here.
  private EditReceiptCaseFactory(Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<MerchantRepository> openReceiptRepositoryProvider,
      Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.receiptMapperProvider = receiptMapperProvider;
    this.receiptSplitMapperProvider = receiptSplitMapperProvider;
  }

  @Override
  public EditReceiptCase get() {
    // Repeated calls give distinct case objects, each built from a fresh round of provider calls.
    return newInstance(receiptRepositoryProvider.get(), openReceiptRepositoryProvider.get(), receiptMapperProvider.get(), receiptSplitMapperProvider.get());
  }

  public static EditReceiptCaseFactory create(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<MerchantRepository> openReceiptRepositoryProvider,
      Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    return new EditReceiptCaseFactory(receiptRepositoryProvider, openReceiptRepositoryProvider, receiptMapperProvider, receiptSplitMapperProvider);
  }

  // Same construction path as get, for callers already holding the four values. Argument order
  // must match the case constructor.
  public static EditReceiptCase newInstance(ProcessingReceiptStateRepository receiptRepository,
      MerchantRepository openReceiptRepository, TaskExecutor receiptMapper,
      SchedulerProvider receiptSplitMapper) {
    return new EditReceiptCase(receiptRepository, openReceiptRepository, receiptMapper, receiptSplitMapper);
  }
}
