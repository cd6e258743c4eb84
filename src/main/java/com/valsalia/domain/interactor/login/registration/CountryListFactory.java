/*
 * Builds BusinessInfoValidator instances, which need no dependencies; each get() returns a new
 * one.
 */
package com.valsalia.domain.interactor.login.registration;

import dagger.internal.Factory;

public final class CountryListFactory implements Factory<BusinessInfoValidator> {
  @Override
  public BusinessInfoValidator get() {
    return newInstance();
  }

  public static CountryListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BusinessInfoValidator newInstance() {
    return new BusinessInfoValidator();
  }

  /**
   * The JVM initializes this holder only when create() first touches it, so create() always
   * returns the same factory object.
   */
  private static final class InstanceHolder {
    private static final CountryListFactory INSTANCE = new CountryListFactory();
  }
}
