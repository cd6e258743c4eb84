/*
 * Dagger factory for TaxService. Each get() asks the stored provider for a MoneyFormatter and
 * hands it to newInstance, which builds a new TaxService every call. create is the only entry,
 * since the constructor is private.
 */
package app.api;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TaxServiceFactory implements Factory<TaxService> {
  private final Provider<MoneyFormatter> moneyFormatterProvider;

  private TaxServiceFactory(Provider<MoneyFormatter> provider) {
    this.moneyFormatterProvider = provider;
  }

  @Override
  public TaxService get() {
    return newInstance(this.moneyFormatterProvider.get());
  }

  public static TaxServiceFactory create(Provider<MoneyFormatter> provider) {
    return new TaxServiceFactory(provider);
  }

  public static TaxService newInstance(MoneyFormatter moneyFormatter) {
    return new TaxService(moneyFormatter);
  }
}
