/*
 * Builds DeleteEarliestDateOpenReceiptCase objects for Dagger from a ReceiptProcessor, an
 * OpenReceiptsSynchronizer, and the two scheduling types. The use case receives no repository
 * directly. create stores four providers, get resolves them on every call, and newInstance passes
 * them in the same order to the use case constructor.
 */
package com.valsalia.domain.interactor.openreceipts;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteEarliestDateOpenReceiptCaseFactory implements Factory<DeleteEarliestDateOpenReceiptCase> {
  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  /**
   * The synchronizer is looked up only in get. Its binding must be resolvable by the time the
   * first use case is requested, not when the factory is created.
   */
  private final Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  private DeleteEarliestDateOpenReceiptCaseFactory(
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.openReceiptsSynchronizerProvider = openReceiptsSynchronizerProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public DeleteEarliestDateOpenReceiptCase get() {
    return newInstance(
        receiptProcessorProvider.get(),
        openReceiptsSynchronizerProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static DeleteEarliestDateOpenReceiptCaseFactory create(
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new DeleteEarliestDateOpenReceiptCaseFactory(
        receiptProcessorProvider,
        openReceiptsSynchronizerProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Direct construction path. The order matches the fields and the use case constructor.
   */
  public static DeleteEarliestDateOpenReceiptCase newInstance(
      ReceiptProcessor receiptProcessor,
      OpenReceiptsSynchronizer openReceiptsSynchronizer,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new DeleteEarliestDateOpenReceiptCase(
        receiptProcessor,
        openReceiptsSynchronizer,
        foregroundScheduler,
        backgroundScheduler);
  }
}
