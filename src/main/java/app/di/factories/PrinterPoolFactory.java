/*
 * Builds an ObserveActivePrintersUseCase from a printer pool and a coroutine dispatcher. get reads
 * both providers on every call and passes the results to newInstance, which always creates a fresh
 * use case. Whether the pool is shared between use cases depends on how its provider is scoped.
 */
package app.di.factories;

import com.valsalia.domain.printer.pool.PrinterPool;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PrinterPoolFactory implements Factory<ObserveActivePrintersUseCase> {
  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private PrinterPoolFactory(Provider<PrinterPool> printerPoolProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.printerPoolProvider = printerPoolProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveActivePrintersUseCase get() {
    // The pool is read before the dispatcher, in the order the constructor takes them.
    return newInstance(printerPoolProvider.get(), dispatcherProvider.get());
  }

  public static PrinterPoolFactory create(Provider<PrinterPool> printerPoolProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PrinterPoolFactory(printerPoolProvider, dispatcherProvider);
  }

  public static ObserveActivePrintersUseCase newInstance(PrinterPool printerPool,
      CoroutineDispatcher dispatcher) {
    return new ObserveActivePrintersUseCase(printerPool, dispatcher);
  }
}
