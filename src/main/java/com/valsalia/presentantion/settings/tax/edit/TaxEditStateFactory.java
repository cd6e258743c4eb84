/*
 * Factory whose get() returns a new, empty TaxAppliedProductsDependencies on each call. create()
 * returns one shared factory from a lazily initialized nested holder class.
 */
package com.valsalia.presentantion.settings.tax.edit;

import dagger.internal.Factory;

public final class TaxEditStateFactory implements Factory<TaxAppliedProductsDependencies> {
  @Override
  public TaxAppliedProductsDependencies get() {
    return newState();
  }

  public static TaxEditStateFactory create() {
    return HolderInstance.instance;
  }

  public static TaxAppliedProductsDependencies newState() {
    return new TaxAppliedProductsDependencies();
  }

  private abstract static class HolderInstance {
    static final TaxEditStateFactory instance = new TaxEditStateFactory();
  }
}
