/*
 * Dagger factory for PrinterPool. Each get() draws a PrinterFactory and then a TaskExecutor from
 * their providers and constructs a new pool, so every call yields a distinct pool, though the
 * providers may hand the same factory or executor to several pools. create() wraps the providers,
 * and newPrinterPool() constructs a pool from ready values.
 */
package app.printer.queue;

import com.valsalia.domain.printer.PrinterFactory;
import com.valsalia.domain.printer.pool.PrinterPool;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.TaskExecutor;

public final class PrinterPoolFactory implements Factory<PrinterPool> {
  private final Provider<PrinterFactory> printerFactoryProvider;
  private final Provider<TaskExecutor> taskExecutorProvider;

  private PrinterPoolFactory(
      Provider<PrinterFactory> printerFactoryProvider,
      Provider<TaskExecutor> taskExecutorProvider) {
    this.printerFactoryProvider = printerFactoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
  }

  @Override
  public PrinterPool get() {
    return
        newPrinterPool(
            printerFactoryProvider.get(),
            taskExecutorProvider.get());
  }

  public static PrinterPoolFactory create(
      Provider<PrinterFactory> printerFactoryProvider,
      Provider<TaskExecutor> taskExecutorProvider) {
    return new PrinterPoolFactory(printerFactoryProvider, taskExecutorProvider);
  }

  /** Proxies to {@link PrinterPool#PrinterPool(PrinterFactory, TaskExecutor)}. */
  public static PrinterPool newPrinterPool(
      PrinterFactory printerFactory, TaskExecutor taskExecutor) {
    return new PrinterPool(printerFactory, taskExecutor);
  }
}
