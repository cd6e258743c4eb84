/*
 * Provides new ItemHelper instances; the factory itself is a single lazily created object held in
 * InstanceHolder.
 */
package com.valsalia.presentantion.sale.favorites;

import dagger.internal.Factory;

public final class ItemHelperFactory implements Factory<ItemHelper> {
  @Override
  public ItemHelper get() {
    // Each call returns a fresh ItemHelper; sharing comes from the component's DoubleCheck.
    return newInstance();
  }

  public static ItemHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ItemHelper newInstance() {
    return new ItemHelper();
  }

  private abstract static class InstanceHolder {
    static final ItemHelperFactory INSTANCE = new ItemHelperFactory();
  }
}
