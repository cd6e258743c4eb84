package app.api;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory producing ShiftItemSerializer. The single field holds a MoneyFormatter provider,
 * whatever its name says. Each get() resolves a formatter from it and returns a new serializer
 * built by newInstance. newInstance also serves callers that hold a formatter already.
 */
public final class ReportServiceFactory implements Factory<ShiftItemSerializer> {
  private final Provider<MoneyFormatter> serializerProvider;

  private ReportServiceFactory(Provider<MoneyFormatter> provider) {
    this.serializerProvider = provider;
  }

  @Override
  public ShiftItemSerializer get() {
    return newInstance(this.serializerProvider.get());
  }

  public static ReportServiceFactory create(Provider<MoneyFormatter> provider) {
    return new ReportServiceFactory(provider);
  }

  public static ShiftItemSerializer newInstance(MoneyFormatter moneyFormatter) {
    return new ShiftItemSerializer(moneyFormatter);
  }
}
