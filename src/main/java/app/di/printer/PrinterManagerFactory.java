/*
 * Supplies a ReceiptImageGenerator, built by PrinterModule.createReceiptImageGenerator from a
 * Context that each get() takes from its provider. Nothing is cached in this class.
 */
package app.di.printer;

import android.content.Context;

import com.valsalia.domain.printer.ReceiptImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrinterManagerFactory implements Factory<ReceiptImageGenerator> {
  private final PrinterModule module;

  private final Provider<Context> contextProvider;

  private PrinterManagerFactory(PrinterModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReceiptImageGenerator get() {
    // The context is resolved only when get() runs, not when the factory is built.
    return providePrinterManager(module, contextProvider.get());
  }

  public static PrinterManagerFactory create(PrinterModule module,
      Provider<Context> contextProvider) {
    return new PrinterManagerFactory(module, contextProvider);
  }

  public static ReceiptImageGenerator providePrinterManager(PrinterModule instance,
      Context context) {
    // A null generator throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createReceiptImageGenerator(context));
  }
}
