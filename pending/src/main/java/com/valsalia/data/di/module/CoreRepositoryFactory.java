/*
 * Supplies a PermissionSource for injection by calling DataModule.provideStatusHolder; it needs
 * only the module, and each get() calls the module again without caching.
 */
package com.valsalia.data.di.module;

import threading2.PermissionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreRepositoryFactory implements Factory<PermissionSource> {
  private final DataModule module;

  private CoreRepositoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public PermissionSource get() {
    return provideCoreRepository(module);
  }

  public static CoreRepositoryFactory create(DataModule module) {
    return new CoreRepositoryFactory(module);
  }

  public static PermissionSource provideCoreRepository(DataModule instance) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStatusHolder());
  }
}
