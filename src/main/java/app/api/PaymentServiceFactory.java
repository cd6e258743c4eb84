package app.api;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory whose product is a ModifierSerializer. create wraps the MoneyFormatter provider,
 * and each get() fetches a formatter from it and builds a new serializer through newInstance. The
 * formatter is resolved at get() time, not when the factory is created.
 */
public final class PaymentServiceFactory implements Factory<ModifierSerializer> {
  private final Provider<MoneyFormatter> moneyFormatterProvider;

  private PaymentServiceFactory(Provider<MoneyFormatter> provider) {
    this.moneyFormatterProvider = provider;
  }

  public static PaymentServiceFactory create(Provider<MoneyFormatter> provider) {
    return new PaymentServiceFactory(provider);
  }

  @Override
  public ModifierSerializer get() {
    return newInstance(this.moneyFormatterProvider.get());
  }

  public static ModifierSerializer newInstance(MoneyFormatter moneyFormatter) {
    return new ModifierSerializer(moneyFormatter);
  }
}
