/*
 * Supplies the root base URL from EndpointConfig.getRootUrl on every get(). When the backend
 * property is set, this URL equals the sync and data URLs, and the getter's literal fallback keeps
 * it non-null otherwise.
 */
package app.di.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootUrlFactory implements Factory<String> {
  private final EndpointConfig module;

  private RootUrlFactory(EndpointConfig module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideRootUrl(this.module);
  }

  public static String provideRootUrl(EndpointConfig instance) {
    return Preconditions.checkNotNullFromProvides(instance.getRootUrl());
  }

  public static RootUrlFactory create(EndpointConfig module) {
    return new RootUrlFactory(module);
  }
}
