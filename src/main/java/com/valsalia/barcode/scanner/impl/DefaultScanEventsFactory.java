/*
 * Supplies DefaultScanEvents for injection; get and newInstance create a new scanner on each call.
 */
package com.valsalia.barcode.scanner.impl;

import dagger.internal.Factory;

public final class DefaultScanEventsFactory implements Factory<DefaultScanEvents> {
  @Override
  public DefaultScanEvents get() {
    return newInstance();
  }

  public static DefaultScanEventsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultScanEvents newInstance() {
    return new DefaultScanEvents();
  }

  /**
   * The holder class is initialised on first use of create, so the single factory is built lazily
   * and once.
   */
  private abstract static class InstanceHolder {
    static final DefaultScanEventsFactory INSTANCE = new DefaultScanEventsFactory();
  }
}
