/*
 * Factory whose get() builds a new SaSettingsEditTaxDependenciesProvider on every call. create()
 * returns one shared factory held in a lazily initialized nested holder class.
 */
package com.valsalia.presentantion.settings.tax.edit;

import dagger.internal.Factory;

public final class SaTaxHolderFactory implements Factory<SaSettingsEditTaxDependenciesProvider> {
  @Override
  public SaSettingsEditTaxDependenciesProvider get() {
    return newHolder();
  }

  public static SaTaxHolderFactory create() {
    return HolderInstance.instance;
  }

  public static SaSettingsEditTaxDependenciesProvider newHolder() {
    return new SaSettingsEditTaxDependenciesProvider();
  }

  /**
   * The JVM initializes this nested class on the first create() call, so the shared instance is
   * built once.
   */
  private abstract static class HolderInstance {
    static final SaTaxHolderFactory instance = new SaTaxHolderFactory();
  }
}
