/*
 * create wraps the module, and each get goes through the static provideStorage. The module method
 * therefore runs once per request, and a null from it throws NullPointerException.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import signup.SignUpStore;

/**
 * Supplies SignUpStore from DataModule.provideReceiptProcessor and needs no other dependency.
 */
public final class StorageFactory implements Factory<SignUpStore> {
  private final DataModule module;

  private StorageFactory(DataModule module) {
    this.module = module;
  }

  public static StorageFactory create(DataModule module) {
    return new StorageFactory(module);
  }

  public static SignUpStore provideStorage(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideReceiptProcessor());
  }

  @Override
  public SignUpStore get() {
    return provideStorage(module);
  }
}
