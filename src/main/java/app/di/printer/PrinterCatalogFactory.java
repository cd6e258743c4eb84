/*
 * Supplies a BlankImageFactory from PrinterModule.createBlankImageFactory. That method needs no
 * inputs, so this factory holds only the module and calls it again on each get().
 */
package app.di.printer;

import com.valsalia.domain.printer.BlankImageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrinterCatalogFactory implements Factory<BlankImageFactory> {
  private final PrinterModule module;

  private PrinterCatalogFactory(PrinterModule module) {
    this.module = module;
  }

  @Override
  public BlankImageFactory get() {
    return providePrinterCatalog(module);
  }

  public static PrinterCatalogFactory create(PrinterModule module) {
    return new PrinterCatalogFactory(module);
  }

  public static BlankImageFactory providePrinterCatalog(PrinterModule instance) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createBlankImageFactory());
  }
}
