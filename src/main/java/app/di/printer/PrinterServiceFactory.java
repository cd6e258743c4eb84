/*
 * Supplies a LocalizedStringsProvider from PrinterModule.createStringsProvider, feeding it a
 * Context and a CountryNameResolver drawn from their providers on each get().
 * MainPrinterServiceFactory yields the same type but also takes a MainInteractor2.
 * SecondaryPrinterServiceFactory takes the same two inputs but returns a LocalizedStringsFactory
 * instead.
 */
package app.di.printer;

import android.content.Context;

import com.valsalia.domain.service.CountryNameResolver;
import com.valsalia.domain.service.LocalizedStringsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrinterServiceFactory implements Factory<LocalizedStringsProvider> {
  private final PrinterModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the CountryNameResolver that is passed on as the scope argument.
   */
  private final Provider<CountryNameResolver> scopeProvider;

  private PrinterServiceFactory(PrinterModule module, Provider<Context> contextProvider,
      Provider<CountryNameResolver> scopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public LocalizedStringsProvider get() {
    return provideLocalizedStrings(module, contextProvider.get(), scopeProvider.get());
  }

  public static PrinterServiceFactory create(PrinterModule module,
      Provider<Context> contextProvider, Provider<CountryNameResolver> scopeProvider) {
    return new PrinterServiceFactory(module, contextProvider, scopeProvider);
  }

  public static LocalizedStringsProvider provideLocalizedStrings(PrinterModule instance,
      Context context, CountryNameResolver scope) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createStringsProvider(context, scope));
  }
}
