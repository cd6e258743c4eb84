/*
 * Dagger factory for BarcodeSourceImpl: create() hands back one lazily built shared factory from
 * its holder class, while every get() returns a new BarcodeSourceImpl.
 */
package com.valsalia.barcode.scanner.impl;

import dagger.internal.Factory;

public final class BarcodeSourceImpl_Factory implements Factory<BarcodeSourceImpl> {
  @Override
  public BarcodeSourceImpl get() {
    return newInstance();
  }

  public static BarcodeSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BarcodeSourceImpl newInstance() {
    return new BarcodeSourceImpl();
  }

  private static final class InstanceHolder {
    static final BarcodeSourceImpl_Factory INSTANCE = new BarcodeSourceImpl_Factory();
  }
}
