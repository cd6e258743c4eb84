/*
 * Builds ShiftService objects for Dagger. The private constructor stores two providers, so create
 * is the only way to make the factory. Each get() pulls a MoneyFormatter and a LookupTables from
 * them and passes both to newInstance. newInstance calls the constructor, so no object is cached
 * here.
 */
package app.api;

import com.valsalia.domain.service.LookupTables;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShiftServiceFactory implements Factory<ShiftService> {
  private final Provider<MoneyFormatter> moneyFormatterProvider;

  private final Provider<LookupTables> lookupTablesProvider;

  private ShiftServiceFactory(Provider<MoneyFormatter> provider, Provider<LookupTables> provider2) {
    this.moneyFormatterProvider = provider;
    this.lookupTablesProvider = provider2;
  }

  @Override
  public ShiftService get() {
    return newInstance(this.moneyFormatterProvider.get(), this.lookupTablesProvider.get());
  }

  public static ShiftServiceFactory create(Provider<MoneyFormatter> provider,
      Provider<LookupTables> provider2) {
    return new ShiftServiceFactory(provider, provider2);
  }

  /**
   * This is static so code that already holds both dependencies can build a ShiftService without
   * providers.
   */
  public static ShiftService newInstance(MoneyFormatter moneyFormatter, LookupTables lookupTables) {
    return new ShiftService(moneyFormatter, lookupTables);
  }
}
