/*
 * Builds ResetPrinterPoolCase, the type named in Factory<ResetPrinterPoolCase>, not a type
 * matching this class's name. get() resolves a PrinterPool and a CoroutineDispatcher, and
 * newInstance passes them to the case constructor.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.printer.pool.PrinterPool;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ShiftPrinterCaseFactory implements Factory<ResetPrinterPoolCase> {
  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ShiftPrinterCaseFactory(Provider<PrinterPool> printerPoolProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.printerPoolProvider = printerPoolProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ResetPrinterPoolCase get() {
    // Each call returns a new ResetPrinterPoolCase; the PrinterPool provider is resolved first, so
    // if it throws the dispatcher provider is never called.
    return newInstance(printerPoolProvider.get(), dispatcherProvider.get());
  }

  public static ShiftPrinterCaseFactory create(Provider<PrinterPool> printerPoolProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ShiftPrinterCaseFactory(printerPoolProvider, dispatcherProvider);
  }

  public static ResetPrinterPoolCase newInstance(PrinterPool printerPool,
      CoroutineDispatcher dispatcher) {
    return new ResetPrinterPoolCase(printerPool, dispatcher);
  }
}
