/*
 * Supplies a LocalizedStringsFactory from PrinterModule.createStringsFactory. It uses the same
 * Context and CountryNameResolver inputs as PrinterServiceFactory but yields a factory type rather
 * than a strings provider. Each get() resolves both providers afresh, context first, and nothing
 * is cached here. Because the constructor is private, outside code makes instances through create.
 */
package app.di.printer;

import android.content.Context;

import com.valsalia.domain.service.CountryNameResolver;
import com.valsalia.domain.service.LocalizedStringsFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SecondaryPrinterServiceFactory implements Factory<LocalizedStringsFactory> {
  private final PrinterModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the CountryNameResolver that is handed on as the scope argument.
   */
  private final Provider<CountryNameResolver> scopeProvider;

  private SecondaryPrinterServiceFactory(PrinterModule module, Provider<Context> contextProvider,
      Provider<CountryNameResolver> scopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public LocalizedStringsFactory get() {
    return provideLocalizedStringsFactory(module, contextProvider.get(), scopeProvider.get());
  }

  public static SecondaryPrinterServiceFactory create(PrinterModule module,
      Provider<Context> contextProvider, Provider<CountryNameResolver> scopeProvider) {
    return new SecondaryPrinterServiceFactory(module, contextProvider, scopeProvider);
  }

  public static LocalizedStringsFactory provideLocalizedStringsFactory(PrinterModule instance,
      Context context, CountryNameResolver scope) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createStringsFactory(context, scope));
  }
}
