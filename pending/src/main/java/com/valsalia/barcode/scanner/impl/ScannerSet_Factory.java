/*
 * Dagger factory that builds a ScannerSet from a set of Scannable objects obtained through a
 * provider.
 */
package com.valsalia.barcode.scanner.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

public final class ScannerSet_Factory implements Factory<ScannerSet> {
  private final Provider<Set<Scannable>> scannablesProvider;

  private ScannerSet_Factory(Provider<Set<Scannable>> scannablesProvider) {
    this.scannablesProvider = scannablesProvider;
  }

  @Override
  public ScannerSet get() {
    // The set is fetched from the provider on every call, so each new ScannerSet gets whatever set
    // the provider returns at that moment.
    return newInstance(scannablesProvider.get());
  }

  public static ScannerSet_Factory create(Provider<Set<Scannable>> scannablesProvider) {
    return new ScannerSet_Factory(scannablesProvider);
  }

  public static ScannerSet newInstance(Set<Scannable> scannables) {
    return new ScannerSet(scannables);
  }
}
