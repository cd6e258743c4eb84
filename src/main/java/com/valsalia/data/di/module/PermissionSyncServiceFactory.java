/*
 * Supplies PermissionSyncService from DataModule.provideIntercomService, which takes no inputs, so
 * get() needs only the module.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.service.PermissionSyncService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionSyncServiceFactory implements Factory<PermissionSyncService> {
  private final DataModule module;

  private PermissionSyncServiceFactory(DataModule module) {
    this.module = module;
  }

  public static PermissionSyncServiceFactory create(DataModule module) {
    return new PermissionSyncServiceFactory(module);
  }

  /**
   * The method name follows the module call, not the returned type; a null result throws
   * NullPointerException.
   */
  public static PermissionSyncService provideIntercomService(DataModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideIntercomService());
  }

  @Override
  public PermissionSyncService get() {
    return provideIntercomService(module);
  }
}
