/*
 * Each get call returns a new MerchantNotifier, which takes no dependencies. create returns one
 * shared factory, held in a nested class that the JVM initializes on first use.
 */
package com.valsalia.domain.interactor.permission;

import dagger.internal.Factory;

public final class PermissionCheckerFactory implements Factory<MerchantNotifier> {
  @Override
  public MerchantNotifier get() {
    return newInstance();
  }

  public static PermissionCheckerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MerchantNotifier newInstance() {
    return new MerchantNotifier();
  }

  private abstract static class InstanceHolder {
    static final PermissionCheckerFactory INSTANCE = new PermissionCheckerFactory();
  }
}
