/*
 * Supplies a LocalizedStringsProvider by passing a Context, a MainInteractor2 and a
 * CountryNameResolver, each drawn from its own provider, to
 * PrinterModule.createMainStringsProvider. The private constructor only stores the module and
 * providers, so instances come from create and nothing is resolved until get() runs.
 * PrinterServiceFactory yields the same type but does not take the interactor.
 */
package app.di.printer;

import android.content.Context;

import com.valsalia.domain.interactor.main.MainInteractor2;
import com.valsalia.domain.service.CountryNameResolver;
import com.valsalia.domain.service.LocalizedStringsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MainPrinterServiceFactory implements Factory<LocalizedStringsProvider> {
  private final PrinterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MainInteractor2> interactorProvider;

  /**
   * Supplies the CountryNameResolver that is passed on as the scope argument.
   */
  private final Provider<CountryNameResolver> scopeProvider;

  private MainPrinterServiceFactory(PrinterModule module, Provider<Context> contextProvider,
      Provider<MainInteractor2> interactorProvider, Provider<CountryNameResolver> scopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.interactorProvider = interactorProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public LocalizedStringsProvider get() {
    return provideMainLocalizedStrings(module, contextProvider.get(), interactorProvider.get(), scopeProvider.get());
  }

  public static MainPrinterServiceFactory create(PrinterModule module,
      Provider<Context> contextProvider, Provider<MainInteractor2> interactorProvider,
      Provider<CountryNameResolver> scopeProvider) {
    return new MainPrinterServiceFactory(module, contextProvider, interactorProvider, scopeProvider);
  }

  public static LocalizedStringsProvider provideMainLocalizedStrings(PrinterModule instance,
      Context context, MainInteractor2 interactor, CountryNameResolver scope) {
    // Throws NullPointerException if the module returns null, so get() never hands null to its
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.createMainStringsProvider(context, interactor, scope));
  }
}
