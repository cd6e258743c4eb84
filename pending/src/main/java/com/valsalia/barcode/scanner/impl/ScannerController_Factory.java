/*
 * Dagger factory typed as Factory<BarcodeScanner>: create() returns one shared factory held lazily
 * in InstanceHolder, and each get() constructs a new BarcodeScanner with no arguments.
 */
package com.valsalia.barcode.scanner.impl;

import dagger.internal.Factory;

public final class ScannerController_Factory implements Factory<BarcodeScanner> {
  @Override
  public BarcodeScanner get() {
    return newInstance();
  }

  public static ScannerController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BarcodeScanner newInstance() {
    return new BarcodeScanner();
  }

  private static final class InstanceHolder {
    static final ScannerController_Factory INSTANCE = new ScannerController_Factory();
  }
}
