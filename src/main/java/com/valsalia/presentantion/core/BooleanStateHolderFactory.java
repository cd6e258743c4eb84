/*
 * Dagger factory for BooleanStateHolder with no dependencies, so create hands back one shared
 * factory while each get call builds a new holder.
 */
package com.valsalia.presentantion.core;

import dagger.internal.Factory;

public final class BooleanStateHolderFactory implements Factory<BooleanStateHolder> {
  @Override
  public BooleanStateHolder get() {
    return newInstance();
  }

  public static BooleanStateHolderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BooleanStateHolder newInstance() {
    return new BooleanStateHolder();
  }

  /**
   * Lazy holder idiom: INSTANCE is built when create first touches this class, under JVM
   * class-initialisation rules.
   */
  private static final class InstanceHolder {
    private static final BooleanStateHolderFactory INSTANCE = new BooleanStateHolderFactory();
  }
}
