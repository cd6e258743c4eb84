/*
 * Builds CustomerSerializer objects for the dependency graph. Each get() call reads a
 * FormatterParser and a CountryProvider from the two held providers and passes them to the
 * constructor, so every call returns a new serializer. newInstance performs the same construction
 * when both services are already at hand.
 */
package api;

import com.valsalia.domain.service.CountryProvider;
import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DomainServicesFactory implements Factory<CustomerSerializer> {
  private final Provider<FormatterParser> serviceProvider;

  private final Provider<CountryProvider> commandProvider;

  private DomainServicesFactory(Provider<FormatterParser> serviceProvider,
      Provider<CountryProvider> commandProvider) {
    this.serviceProvider = serviceProvider;
    this.commandProvider = commandProvider;
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory.
   */
  public static DomainServicesFactory create(Provider<FormatterParser> serviceProvider,
      Provider<CountryProvider> commandProvider) {
    return new DomainServicesFactory(serviceProvider, commandProvider);
  }

  public static CustomerSerializer newInstance(FormatterParser service, CountryProvider command) {
    return new CustomerSerializer(service, command);
  }

  @Override
  public CustomerSerializer get() {
    return newInstance(serviceProvider.get(), commandProvider.get());
  }
}
