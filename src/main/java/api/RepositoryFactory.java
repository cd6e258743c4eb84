/*
 * Yields DiscountSerializer objects. Every get() pulls a FormatterParser from the held provider
 * and constructs a new serializer through newInstance; the private constructor leaves create as
 * the only way to obtain the factory.
 */
package api;

import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RepositoryFactory implements Factory<DiscountSerializer> {
  private final Provider<FormatterParser> serviceProvider;

  private RepositoryFactory(Provider<FormatterParser> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static RepositoryFactory create(Provider<FormatterParser> serviceProvider) {
    return new RepositoryFactory(serviceProvider);
  }

  public static DiscountSerializer newInstance(FormatterParser service) {
    return new DiscountSerializer(service);
  }

  @Override
  public DiscountSerializer get() {
    return newInstance(serviceProvider.get());
  }
}
