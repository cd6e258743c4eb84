/*
 * Builds a MergedBarcodeScanner from a set of barcode scanners obtained from an injected provider.
 */
package com.valsalia.barcode.scanner.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

import scanner.BarcodeScanner;

public final class ScanHandlerFactory implements Factory<MergedBarcodeScanner> {
  private final Provider<Set<BarcodeScanner>> setProvider;

  private ScanHandlerFactory(Provider<Set<BarcodeScanner>> setProvider) {
    this.setProvider = setProvider;
  }

  @Override
  public MergedBarcodeScanner get() {
    // The provider is asked again on every get, so each scanner receives whatever set it yields at
    // that time.
    return newInstance(setProvider.get());
  }

  /**
   * Unlike the no-argument factories, each call makes a new factory.
   */
  public static ScanHandlerFactory create(Provider<Set<BarcodeScanner>> setProvider) {
    return new ScanHandlerFactory(setProvider);
  }

  public static MergedBarcodeScanner newInstance(Set<BarcodeScanner> set) {
    return new MergedBarcodeScanner(set);
  }
}
