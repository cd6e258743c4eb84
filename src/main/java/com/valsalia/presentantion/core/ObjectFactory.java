/*
 * Dagger factory for AppStatusHolder: create returns one shared factory held by a lazy holder
 * class, and get builds a new AppStatusHolder on each call.
 */
package com.valsalia.presentantion.core;

import dagger.internal.Factory;

public final class ObjectFactory implements Factory<AppStatusHolder> {
  @Override
  public AppStatusHolder get() {
    return newInstance();
  }

  public static ObjectFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppStatusHolder newInstance() {
    return new AppStatusHolder();
  }

  private static final class InstanceHolder {
    private static final ObjectFactory INSTANCE = new ObjectFactory();
  }
}
