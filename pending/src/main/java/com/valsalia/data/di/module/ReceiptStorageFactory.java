/*
 * Supplies a SignUpStore by calling DataModule.provideLogService with no arguments. Each get()
 * calls the module again, and nothing is cached here.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import signup.SignUpStore;

public final class ReceiptStorageFactory implements Factory<SignUpStore> {
  private final DataModule module;

  private ReceiptStorageFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public SignUpStore get() {
    return provideReceiptStorage(module);
  }

  public static ReceiptStorageFactory create(DataModule module) {
    return new ReceiptStorageFactory(module);
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static SignUpStore provideReceiptStorage(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogService());
  }
}
