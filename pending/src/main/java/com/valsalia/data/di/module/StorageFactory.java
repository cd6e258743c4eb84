package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import navigation.CountryNavigator;

/**
 * Supplies CountryNavigator from DataModule.provideReceiptProcessor and needs no other dependency.
 */
public final class StorageFactory implements Factory<CountryNavigator> {
  private final DataModule module;

  private StorageFactory(DataModule module) {
    this.module = module;
  }

  public static StorageFactory create(DataModule module) {
    return new StorageFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static CountryNavigator provideStorage(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideReceiptProcessor());
  }

  @Override
  public CountryNavigator get() {
    return provideStorage(module);
  }
}
