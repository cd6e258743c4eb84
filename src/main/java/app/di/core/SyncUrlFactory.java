/*
 * Supplies the sync base URL from EndpointConfig.getSyncUrl, read afresh on each get(). Once the
 * backend property is set, it returns the same value as the root and data URLs.
 */
package app.di.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncUrlFactory implements Factory<String> {
  private final EndpointConfig module;

  private SyncUrlFactory(EndpointConfig module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSyncUrl(module);
  }

  public static SyncUrlFactory create(EndpointConfig module) {
    return new SyncUrlFactory(module);
  }

  public static String provideSyncUrl(EndpointConfig instance) {
    return Preconditions.checkNotNullFromProvides(instance.getSyncUrl());
  }
}
