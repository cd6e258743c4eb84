/*
 * Builds a PrinterPoolResetCase for Dagger: create stores a PrinterPool provider and a
 * CoroutineDispatcher provider, and each get call reads both and hands the values to newInstance,
 * which calls the constructor.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.printer.pool.PrinterPool;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CashDrawerCaseFactory implements Factory<PrinterPoolResetCase> {
  private final Provider<PrinterPool> printerPool;

  private final Provider<CoroutineDispatcher> dispatcher;

  private CashDrawerCaseFactory(Provider<PrinterPool> printerPool,
      Provider<CoroutineDispatcher> dispatcher) {
    this.printerPool = printerPool;
    this.dispatcher = dispatcher;
  }

  @Override
  public PrinterPoolResetCase get() {
    // The providers are read on every call, not when the factory is built, so each get returns a
    // new case made from whatever the providers give at that moment.
    return newInstance(printerPool.get(), dispatcher.get());
  }

  public static CashDrawerCaseFactory create(Provider<PrinterPool> printerPool,
      Provider<CoroutineDispatcher> dispatcher) {
    return new CashDrawerCaseFactory(printerPool, dispatcher);
  }

  public static PrinterPoolResetCase newInstance(PrinterPool printerPool,
      CoroutineDispatcher dispatcher) {
    return new PrinterPoolResetCase(printerPool, dispatcher);
  }
}
