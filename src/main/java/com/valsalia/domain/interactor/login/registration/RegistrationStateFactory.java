/*
 * Creates AccountInfoValidator instances, which need no dependencies; each get() makes a new one.
 */
package com.valsalia.domain.interactor.login.registration;

import dagger.internal.Factory;

public final class RegistrationStateFactory implements Factory<AccountInfoValidator> {
  @Override
  public AccountInfoValidator get() {
    return newInstance();
  }

  public static RegistrationStateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountInfoValidator newInstance() {
    return new AccountInfoValidator();
  }

  /**
   * The JVM loads this holder on the first create() call, so every create() returns this one
   * shared factory object.
   */
  private static final class InstanceHolder {
    private static final RegistrationStateFactory INSTANCE = new RegistrationStateFactory();
  }
}
