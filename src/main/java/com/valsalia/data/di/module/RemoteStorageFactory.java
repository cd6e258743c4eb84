/*
 * Supplies a threading2.TaskExecutor from DataModule.provideSaleExecutor, the same type
 * LocalStorageFactory gets from providePrintExecutor. Each get() calls the module again.
 */
package com.valsalia.data.di.module;

import threading2.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteStorageFactory implements Factory<TaskExecutor> {
  private final DataModule module;

  private RemoteStorageFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public TaskExecutor get() {
    return provideRemoteStorage(module);
  }

  public static RemoteStorageFactory create(DataModule module) {
    return new RemoteStorageFactory(module);
  }

  /**
   * A null executor throws NullPointerException.
   */
  public static TaskExecutor provideRemoteStorage(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSaleExecutor());
  }
}
