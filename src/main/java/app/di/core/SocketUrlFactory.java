/*
 * Supplies the push-socket URL from EndpointConfig.getSocketUrl on each get(). This URL follows
 * the separate socket property, so pointing only the backend property elsewhere leaves the socket
 * on its default literal.
 */
package app.di.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocketUrlFactory implements Factory<String> {
  private final EndpointConfig module;

  private SocketUrlFactory(EndpointConfig module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSocketUrl(module);
  }

  public static SocketUrlFactory create(EndpointConfig module) {
    return new SocketUrlFactory(module);
  }

  public static String provideSocketUrl(EndpointConfig instance) {
    return Preconditions.checkNotNullFromProvides(instance.getSocketUrl());
  }
}
