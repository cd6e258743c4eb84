/*
 * Supplies OptionParser objects for dependency injection: get and newInstance build a fresh one
 * per call, while create returns one shared factory.
 */
package com.valsalia.barcode.scanner.impl;

import dagger.internal.Factory;

public final class ScanTaskFactory implements Factory<OptionParser> {
  @Override
  public OptionParser get() {
    return newInstance();
  }

  public static ScanTaskFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OptionParser newInstance() {
    return new OptionParser();
  }

  private abstract static class InstanceHolder {
    static final ScanTaskFactory INSTANCE = new ScanTaskFactory();
  }
}
