package app.api;

import com.valsalia.data.communicator.dto.serializer.ProductSerializer;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for the data layer's ProductSerializer. get() takes a MoneyFormatter from the
 * provider given to create and passes it to newInstance, which returns a new serializer each time.
 * Nothing is cached, so repeated get() calls give distinct serializers.
 */
public final class DtoSerializerFactory implements Factory<ProductSerializer> {
  private final Provider<MoneyFormatter> moneyFormatterProvider;

  private DtoSerializerFactory(Provider<MoneyFormatter> provider) {
    this.moneyFormatterProvider = provider;
  }

  @Override
  public ProductSerializer get() {
    return newInstance(this.moneyFormatterProvider.get());
  }

  public static DtoSerializerFactory create(Provider<MoneyFormatter> provider) {
    return new DtoSerializerFactory(provider);
  }

  public static ProductSerializer newInstance(MoneyFormatter moneyFormatter) {
    return new ProductSerializer(moneyFormatter);
  }
}
