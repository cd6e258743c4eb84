/*
 * Supplies the OkHttp CookieJar from NetModule.provideSessionCookieJar, which takes no inputs.
 * Every get() asks the module again, so whether clients share one jar depends on how the binding
 * is scoped.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CookieJar;

public final class SessionCookieJarFactory implements Factory<CookieJar> {
  private final NetModule module;

  private SessionCookieJarFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public CookieJar get() {
    return provideSessionCookieJar(module);
  }

  public static SessionCookieJarFactory create(NetModule module) {
    return new SessionCookieJarFactory(module);
  }

  public static CookieJar provideSessionCookieJar(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionCookieJar());
  }
}
