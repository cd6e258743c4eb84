/*
 * Supplies DtoSerializer objects for the dependency graph: each get() reads a FormatterParser from
 * the held provider and builds a new serializer through newInstance, which callers can also use
 * directly with an instance they already hold.
 */
package api;

import com.valsalia.data.communicator.dto.serializer.DtoSerializer;
import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SerializerFactory implements Factory<DtoSerializer> {
  private final Provider<FormatterParser> serviceProvider;

  private SerializerFactory(Provider<FormatterParser> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static SerializerFactory create(Provider<FormatterParser> serviceProvider) {
    return new SerializerFactory(serviceProvider);
  }

  public static DtoSerializer newInstance(FormatterParser service) {
    return new DtoSerializer(service);
  }

  @Override
  public DtoSerializer get() {
    return newInstance(serviceProvider.get());
  }
}
