/*
 * Supplies the data base URL from EndpointConfig.getDataUrl, reading it afresh on each get() so
 * that a backend system property set later still takes effect. The getter's non-null fallback
 * keeps the null check from firing.
 */
package app.di.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataUrlFactory implements Factory<String> {
  private final EndpointConfig module;

  private DataUrlFactory(EndpointConfig module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDataUrl(module);
  }

  public static DataUrlFactory create(EndpointConfig module) {
    return new DataUrlFactory(module);
  }

  public static String provideDataUrl(EndpointConfig instance) {
    return Preconditions.checkNotNullFromProvides(instance.getDataUrl());
  }
}
