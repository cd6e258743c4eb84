/*
 * Dependency-free Dagger factory: create() returns one lazily created shared factory, and every
 * get() makes a new ProcessingReceiptStateRepositoryImpl with its own state.
 */
package com.valsalia.data.repository.requery;

import dagger.internal.Factory;

public final class ProcessingReceiptStateRepositoryFactory implements Factory<ProcessingReceiptStateRepositoryImpl> {
  @Override
  public ProcessingReceiptStateRepositoryImpl get() {
    return newInstance();
  }

  public static ProcessingReceiptStateRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProcessingReceiptStateRepositoryImpl newInstance() {
    return new ProcessingReceiptStateRepositoryImpl();
  }

  /**
   * The single factory instance is built when this holder is first accessed.
   */
  private static final class InstanceHolder {
    static final ProcessingReceiptStateRepositoryFactory INSTANCE = new ProcessingReceiptStateRepositoryFactory();
  }
}
