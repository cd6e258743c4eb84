/*
 * Builds ReprintStateInteractor instances for Dagger from seven providers. create stores the
 * providers. On every call, get asks each provider for one value and hands the seven values to
 * newInstance, which passes them to the interactor's constructor in the same order. newInstance
 * can also be called on its own with ready-made dependencies, bypassing the providers entirely.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptRepository;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * The only state is the seven final provider references, so one factory can serve many get calls,
 * and nothing here caches a built interactor.
 */
public final class PrinterPoolSaleCaseFactory implements Factory<ReprintStateInteractor> {
  private final Provider<ProcessingReceiptRepository> saleRepositoryProvider;

  /**
   * Dagger injects this by its type, OwnerProfileRepository. The field name plays no part in choosing the
   * binding.
   */
  private final Provider<OwnerProfileRepository> paymentRepositoryProvider;

  private final Provider<SettingsRepository> storeRepositoryProvider;

  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<ClockSource> clockSourceProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  /**
   * Its value is the seventh and last argument given to ReprintStateInteractor's constructor.
   */
  private final Provider<PermissionSource> mainSchedulerProvider;

  /**
   * Private, so create is the only way to obtain a factory; the providers are stored exactly as
   * given, with no null checks at this point.
   */
  private PrinterPoolSaleCaseFactory(Provider<ProcessingReceiptRepository> saleRepositoryProvider,
      Provider<OwnerProfileRepository> paymentRepositoryProvider,
      Provider<SettingsRepository> storeRepositoryProvider, Provider<PrinterPool> printerPoolProvider,
      Provider<ClockSource> clockSourceProvider, Provider<TaskExecutor> ioSchedulerProvider,
      Provider<PermissionSource> mainSchedulerProvider) {
    this.saleRepositoryProvider = saleRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.clockSourceProvider = clockSourceProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public ReprintStateInteractor get() {
    // Asks the providers for values in constructor-argument order, left to right, and builds a new
    // interactor on each call. Whether the dependencies themselves are shared between calls
    // depends on how each provider is bound, not on this factory.
    return newInstance(saleRepositoryProvider.get(), paymentRepositoryProvider.get(), storeRepositoryProvider.get(), printerPoolProvider.get(), clockSourceProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static PrinterPoolSaleCaseFactory create(
      Provider<ProcessingReceiptRepository> saleRepositoryProvider,
      Provider<OwnerProfileRepository> paymentRepositoryProvider,
      Provider<SettingsRepository> storeRepositoryProvider, Provider<PrinterPool> printerPoolProvider,
      Provider<ClockSource> clockSourceProvider, Provider<TaskExecutor> ioSchedulerProvider,
      Provider<PermissionSource> mainSchedulerProvider) {
    return new PrinterPoolSaleCaseFactory(saleRepositoryProvider, paymentRepositoryProvider, storeRepositoryProvider, printerPoolProvider, clockSourceProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * The seven parameters are passed positionally, so their order must match
   * ReprintStateInteractor's constructor. Because the types differ, a mismatch fails to compile
   * rather than silently swapping values.
   */
  public static ReprintStateInteractor newInstance(ProcessingReceiptRepository saleRepository,
      OwnerProfileRepository paymentRepository, SettingsRepository storeRepository, PrinterPool printerPool,
      ClockSource clockSource, TaskExecutor ioScheduler, PermissionSource mainScheduler) {
    return new ReprintStateInteractor(saleRepository, paymentRepository, storeRepository, printerPool, clockSource, ioScheduler, mainScheduler);
  }
}
