/*
 * Builds GetProcessingReceiptTaxesCase instances from a ProcessingReceiptStateRepository, a taxes
 * provider, a TaskExecutor and a SchedulerProvider. get() resolves the repository and both
 * scheduler dependencies, but passes the taxes provider through unresolved. newInstance() then
 * calls the case constructor, so every get() makes a new case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetProcessingReceiptTaxesCaseFactory implements Factory<GetProcessingReceiptTaxesCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  /**
   * Raw Provider: its element type is unchecked, and it is handed to the case as an object instead
   * of being resolved here.
   */
  private final Provider taxesProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  private GetProcessingReceiptTaxesCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider taxesProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.taxesProvider = taxesProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetProcessingReceiptTaxesCase get() {
    // Calls get() on three providers, left to right, and forwards taxesProvider itself, so no
    // taxes value is produced while the case is built.
    return newInstance(processingReceiptStateRepositoryProvider.get(), taxesProvider, subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * The second parameter is raw, so a provider of any type compiles there; the position alone
   * decides which provider becomes the taxes source.
   */
  public static GetProcessingReceiptTaxesCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider taxesProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new GetProcessingReceiptTaxesCaseFactory(processingReceiptStateRepositoryProvider, taxesProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * taxes arrives as a javax.inject.Provider, so the case calls it whenever it needs a value.
   */
  public static GetProcessingReceiptTaxesCase newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, javax.inject.Provider taxes, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new GetProcessingReceiptTaxesCase(processingReceiptStateRepository, taxes, subscribeScheduler, observeScheduler);
  }
}
