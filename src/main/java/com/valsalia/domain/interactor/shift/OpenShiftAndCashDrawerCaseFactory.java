/*
 * Builds OpenShiftAndCashDrawerCase for Dagger from a ShiftProcessor, a PrinterPool, a
 * NotificationRegistrar and a CoroutineDispatcher. The private constructor, reached through
 * create(), stores the four providers. get() resolves them in that order and newInstance forwards
 * the values, so every get() returns a new case.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.interactor.processor.ShiftProcessor;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.service.NotificationRegistrar;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class OpenShiftAndCashDrawerCaseFactory implements Factory<OpenShiftAndCashDrawerCase> {
  /**
   * Resolved first; if it throws, the printer pool, registrar and dispatcher providers are never
   * called.
   */
  private final Provider<ShiftProcessor> shiftProcessorProvider;

  private final Provider<PrinterPool> printerPoolProvider;

  /**
   * Holds the NotificationRegistrar provider, the third argument.
   */
  private final Provider<NotificationRegistrar> sessionServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private OpenShiftAndCashDrawerCaseFactory(Provider<ShiftProcessor> shiftProcessorProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.shiftProcessorProvider = shiftProcessorProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OpenShiftAndCashDrawerCase get() {
    // Nothing resolved here is kept, so whether cases share one PrinterPool depends on how its
    // provider is scoped.
    return newInstance(shiftProcessorProvider.get(), printerPoolProvider.get(), sessionServiceProvider.get(), dispatcherProvider.get());
  }

  public static OpenShiftAndCashDrawerCaseFactory create(
      Provider<ShiftProcessor> shiftProcessorProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new OpenShiftAndCashDrawerCaseFactory(shiftProcessorProvider, printerPoolProvider, sessionServiceProvider, dispatcherProvider);
  }

  /**
   * Forwards its arguments without checks.
   */
  public static OpenShiftAndCashDrawerCase newInstance(ShiftProcessor shiftProcessor,
      PrinterPool printerPool, NotificationRegistrar sessionService,
      CoroutineDispatcher dispatcher) {
    return new OpenShiftAndCashDrawerCase(shiftProcessor, printerPool, sessionService, dispatcher);
  }
}
