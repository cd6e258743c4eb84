/*
 * Produces ModifierSerializer objects on demand. Each get() fetches a FormatterParser from the
 * stored provider and constructs a new serializer via newInstance, which also serves callers that
 * already hold a parser; instances are built only through create.
 */
package api;

import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiptFactory implements Factory<ModifierSerializer> {
  private final Provider<FormatterParser> serviceProvider;

  private ReceiptFactory(Provider<FormatterParser> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static ReceiptFactory create(Provider<FormatterParser> serviceProvider) {
    return new ReceiptFactory(serviceProvider);
  }

  public static ModifierSerializer newInstance(FormatterParser service) {
    return new ModifierSerializer(service);
  }

  @Override
  public ModifierSerializer get() {
    return newInstance(serviceProvider.get());
  }
}
