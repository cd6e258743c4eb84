/*
 * Builds ReprintAvailabilityInteractor objects for dependency injection from seven stored
 * providers. create wraps the providers in a factory, get pulls one value from each provider and
 * hands them to newInstance, and newInstance passes them unchanged, in the same order, to the
 * ReprintAvailabilityInteractor constructor. The factory keeps no state besides the seven
 * providers, so get can be called any number of times and each call yields a separately
 * constructed object.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.TimeRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Factory for ReprintAvailabilityInteractor, so whatever asks this factory for that
 * type receives a freshly built ReprintAvailabilityInteractor, whatever the class name suggests.
 */
public final class ChangeProcessingNewReceiptItemPriceFactory implements Factory<ReprintAvailabilityInteractor> {
  /**
   * Each field keeps a provider rather than a value, so the dependency is looked up on every get
   * call instead of once when the factory is made.
   */
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  private final Provider<OwnerProfileRepository> userRepositoryProvider;

  private final Provider<SettingsRepository> saleItemRepositoryProvider;

  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<TimeRepository> printerRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private, so create is the only way to obtain a factory; the providers are stored as given with
   * no null check, so a null provider only shows up as a NullPointerException when get calls it.
   */
  private ChangeProcessingNewReceiptItemPriceFactory(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<OwnerProfileRepository> userRepositoryProvider,
      Provider<SettingsRepository> saleItemRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<TimeRepository> printerRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.saleItemRepositoryProvider = saleItemRepositoryProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.printerRepositoryProvider = printerRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Java evaluates the seven provider calls left to right; if one of them throws, the providers
   * after it are not called and no interactor is constructed.
   */
  @Override
  public ReprintAvailabilityInteractor get() {
    return newInstance(receiptRepositoryProvider.get(), userRepositoryProvider.get(), saleItemRepositoryProvider.get(), printerPoolProvider.get(), printerRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Static entry point for wiring the factory; it only forwards the seven providers to the private
   * constructor in the same order.
   */
  public static ChangeProcessingNewReceiptItemPriceFactory create(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<OwnerProfileRepository> userRepositoryProvider,
      Provider<SettingsRepository> saleItemRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<TimeRepository> printerRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new ChangeProcessingNewReceiptItemPriceFactory(receiptRepositoryProvider, userRepositoryProvider, saleItemRepositoryProvider, printerPoolProvider, printerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Builds an interactor straight from ready values, bypassing the providers; it runs new on every
   * call, so two calls never return the same object.
   */
  public static ReprintAvailabilityInteractor newInstance(
      ProcessingReceiptStateRepository receiptRepository,
      OwnerProfileRepository userRepository,
      SettingsRepository saleItemRepository,
      PrinterPool printerPool,
      TimeRepository printerRepository,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new ReprintAvailabilityInteractor(receiptRepository, userRepository, saleItemRepository, printerPool, printerRepository, threadExecutor, postExecutionThread);
  }
}
