/*
 * Supplies ChangeProcessingReceiptItemTaxesCase through dagger's Factory interface. create stores
 * a receipt state repository provider and a TaskExecutor provider, and each get call reads both
 * and hands them to newInstance to build the case. No SchedulerProvider is involved here.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangeProcessingReceiptItemTaxesCaseFactory implements Factory<ChangeProcessingReceiptItemTaxesCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private ChangeProcessingReceiptItemTaxesCaseFactory(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public ChangeProcessingReceiptItemTaxesCase get() {
    // Every call builds a new case object. Whether two cases share the same repository or executor
    // depends on how those providers are bound.
    return newInstance(repositoryProvider.get(), ioSchedulerProvider.get());
  }

  public static ChangeProcessingReceiptItemTaxesCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider) {
    return new ChangeProcessingReceiptItemTaxesCaseFactory(repositoryProvider, ioSchedulerProvider);
  }

  public static ChangeProcessingReceiptItemTaxesCase newInstance(
      ProcessingReceiptStateRepository repository,
      TaskExecutor ioScheduler) {
    return new ChangeProcessingReceiptItemTaxesCase(repository, ioScheduler);
  }
}
