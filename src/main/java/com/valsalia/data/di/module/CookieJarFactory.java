/*
 * Supplies an OkHttp CookieJar to Dagger from NetModule.provideCookieJar. SecondCookieJarFactory
 * yields the same type through bindCookieStore instead.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CookieJar;

public final class CookieJarFactory implements Factory<CookieJar> {
  private final NetModule module;

  private CookieJarFactory(NetModule module) {
    this.module = module;
  }

  public static CookieJarFactory create(NetModule module) {
    return new CookieJarFactory(module);
  }

  public static CookieJar provideCookieJar(NetModule instance) {
    // A null jar from the module raises NullPointerException instead of reaching OkHttp.
    return Preconditions.checkNotNullFromProvides(instance.provideCookieJar());
  }

  @Override
  public CookieJar get() {
    return provideCookieJar(module);
  }
}
