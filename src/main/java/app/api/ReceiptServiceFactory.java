package app.api;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that yields a TaxShiftItemSerializer. get() pulls a MoneyFormatter from the
 * provider stored by create and hands it to newInstance for a new serializer on every call. The
 * private constructor leaves create as the only way to build the factory.
 */
public final class ReceiptServiceFactory implements Factory<TaxShiftItemSerializer> {
  private final Provider<MoneyFormatter> moneyFormatterProvider;

  private ReceiptServiceFactory(Provider<MoneyFormatter> provider) {
    this.moneyFormatterProvider = provider;
  }

  @Override
  public TaxShiftItemSerializer get() {
    return newInstance(this.moneyFormatterProvider.get());
  }

  public static ReceiptServiceFactory create(Provider<MoneyFormatter> provider) {
    return new ReceiptServiceFactory(provider);
  }

  public static TaxShiftItemSerializer newInstance(MoneyFormatter moneyFormatter) {
    return new TaxShiftItemSerializer(moneyFormatter);
  }
}
