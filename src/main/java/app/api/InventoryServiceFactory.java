package app.api;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that yields a PaymentShiftItemSerializer. Every get() resolves a MoneyFormatter
 * from the stored provider and forwards it to newInstance, which calls the serializer's
 * constructor. Code holding a formatter already can call newInstance directly without building a
 * factory.
 */
public final class InventoryServiceFactory implements Factory<PaymentShiftItemSerializer> {
  private final Provider<MoneyFormatter> moneyFormatterProvider;

  private InventoryServiceFactory(Provider<MoneyFormatter> provider) {
    this.moneyFormatterProvider = provider;
  }

  @Override
  public PaymentShiftItemSerializer get() {
    return newInstance(this.moneyFormatterProvider.get());
  }

  public static InventoryServiceFactory create(Provider<MoneyFormatter> provider) {
    return new InventoryServiceFactory(provider);
  }

  public static PaymentShiftItemSerializer newInstance(MoneyFormatter moneyFormatter) {
    return new PaymentShiftItemSerializer(moneyFormatter);
  }
}
