/*
 * Supplies an HttpClientEngine by calling NetModule.provideHttpClientEngine, which takes no
 * arguments, on each get.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.engine.HttpClientEngine;

public final class HttpClientEngineFactory implements Factory<HttpClientEngine> {
  private final NetModule module;

  /**
   * Only the module is stored, since the engine has no dependencies.
   */
  private HttpClientEngineFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public HttpClientEngine get() {
    return proxyProvideHttpClientEngine(module);
  }

  public static HttpClientEngineFactory create(NetModule module) {
    return new HttpClientEngineFactory(module);
  }

  public static HttpClientEngine proxyProvideHttpClientEngine(NetModule instance) {
    // Throws NullPointerException if the module returns a null engine.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClientEngine());
  }
}
