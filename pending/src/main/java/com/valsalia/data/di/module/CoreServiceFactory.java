/*
 * Supplies a ShiftStore for injection from DataModule.provideIntercomService and takes no other
 * dependency; every get() makes a fresh module call, so any reuse of one instance is up to the
 * module.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.service.ShiftStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory implements Factory<ShiftStore> {
  private final DataModule module;

  private CoreServiceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public ShiftStore get() {
    return provideCoreService(module);
  }

  public static CoreServiceFactory create(DataModule module) {
    return new CoreServiceFactory(module);
  }

  public static ShiftStore provideCoreService(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIntercomService());
  }
}
