package app.api;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that yields a DiscountShiftItemSerializer. Each get() asks the MoneyFormatter
 * provider for an instance and constructs a new serializer around it via newInstance. The factory
 * itself is obtained only through create, because its constructor is private.
 */
public final class DiscountServiceFactory  implements Factory<DiscountShiftItemSerializer> {
  private final Provider<MoneyFormatter> moneyFormatterProvider;

  private DiscountServiceFactory(Provider<MoneyFormatter> provider) {
    this.moneyFormatterProvider = provider;
  }

  @Override
  public DiscountShiftItemSerializer get() {
    return newInstance(this.moneyFormatterProvider.get());
  }

  public static DiscountServiceFactory create(Provider<MoneyFormatter> provider) {
    return new DiscountServiceFactory(provider);
  }

  public static DiscountShiftItemSerializer newInstance(MoneyFormatter moneyFormatter) {
    return new DiscountShiftItemSerializer(moneyFormatter);
  }
}
