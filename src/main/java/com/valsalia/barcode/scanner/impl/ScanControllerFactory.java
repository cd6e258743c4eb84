/*
 * Supplies BarcodeInputBuffer objects for injection: get and newInstance build a new buffer per
 * call, and create returns one lazily built shared factory.
 */
package com.valsalia.barcode.scanner.impl;

import dagger.internal.Factory;

public final class ScanControllerFactory implements Factory<BarcodeInputBuffer> {
  @Override
  public BarcodeInputBuffer get() {
    return newInstance();
  }

  public static ScanControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BarcodeInputBuffer newInstance() {
    return new BarcodeInputBuffer();
  }

  private abstract static class InstanceHolder {
    static final ScanControllerFactory INSTANCE = new ScanControllerFactory();
  }
}
