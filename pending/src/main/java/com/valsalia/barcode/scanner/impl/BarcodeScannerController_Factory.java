/*
 * Dagger factory for BarcodeScannerController, which needs no dependencies: create() returns one
 * shared factory that is built lazily through InstanceHolder, and each get() constructs a new
 * controller.
 */
package com.valsalia.barcode.scanner.impl;

import dagger.internal.Factory;

public final class BarcodeScannerController_Factory implements Factory<BarcodeScannerController> {
  @Override
  public BarcodeScannerController get() {
    return newInstance();
  }

  public static BarcodeScannerController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BarcodeScannerController newInstance() {
    return new BarcodeScannerController();
  }

  private static final class InstanceHolder {
    static final BarcodeScannerController_Factory INSTANCE = new BarcodeScannerController_Factory();
  }
}
