/*
 * Dagger factory whose get() produces a DiscountSerializer. It fetches a MoneyFormatter from the
 * stored provider on every call and builds a new serializer through newInstance. The static
 * newInstance lets code construct one directly when it already holds a formatter.
 */
package app.api;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CartServiceFactory implements Factory<DiscountSerializer> {
  private final Provider<MoneyFormatter> serviceProvider;

  private CartServiceFactory(Provider<MoneyFormatter> provider) {
    serviceProvider = provider;
  }

  public static CartServiceFactory create(Provider<MoneyFormatter> provider) {
    return new CartServiceFactory(provider);
  }

  @Override
  public DiscountSerializer get() {
    return newInstance(serviceProvider.get());
  }

  public static DiscountSerializer newInstance(MoneyFormatter moneyFormatter) {
    return new DiscountSerializer(moneyFormatter);
  }
}
