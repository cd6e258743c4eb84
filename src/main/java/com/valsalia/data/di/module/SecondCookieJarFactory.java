/*
 * Supplies a CookieJar to Dagger from NetModule.bindCookieStore, with no dependency besides the
 * module.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CookieJar;

public final class SecondCookieJarFactory implements Factory<CookieJar> {
  private final NetModule module;

  private SecondCookieJarFactory(NetModule module) {
    this.module = module;
  }

  public static SecondCookieJarFactory create(NetModule module) {
    return new SecondCookieJarFactory(module);
  }

  public static CookieJar provideCookieJar(NetModule instance) {
    // This shares its name with CookieJarFactory's static method but calls bindCookieStore. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.bindCookieStore());
  }

  @Override
  public CookieJar get() {
    return provideCookieJar(module);
  }
}
