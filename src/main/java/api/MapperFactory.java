/*
 * Supplies ShiftReportSerializer objects. get() reads a FormatterParser from the held provider on
 * every call and passes it to the constructor through newInstance, so each call returns a new
 * serializer; create is the only way to build the factory.
 */
package api;

import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapperFactory implements Factory<ShiftReportSerializer> {
  private final Provider<FormatterParser> serviceProvider;

  private MapperFactory(Provider<FormatterParser> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MapperFactory create(Provider<FormatterParser> serviceProvider) {
    return new MapperFactory(serviceProvider);
  }

  public static ShiftReportSerializer newInstance(FormatterParser service) {
    return new ShiftReportSerializer(service);
  }

  @Override
  public ShiftReportSerializer get() {
    return newInstance(serviceProvider.get());
  }
}
