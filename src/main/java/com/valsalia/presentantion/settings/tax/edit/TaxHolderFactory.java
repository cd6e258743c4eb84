/*
 * Factory whose get() returns a new, empty TaxHolder on each call. create() hands out a single
 * shared factory from a lazily initialized holder class.
 */
package com.valsalia.presentantion.settings.tax.edit;

import dagger.internal.Factory;

public final class TaxHolderFactory implements Factory<TaxHolder> {
  @Override
  public TaxHolder get() {
    return newHolder();
  }

  public static TaxHolderFactory create() {
    return HolderInstance.instance;
  }

  public static TaxHolder newHolder() {
    return new TaxHolder();
  }

  private abstract static class HolderInstance {
    static final TaxHolderFactory instance = new TaxHolderFactory();
  }
}
