/*
 * Supplies a threading2.TaskExecutor from DataModule.providePrintExecutor. RemoteStorageFactory
 * yields the same type from a different module method, provideSaleExecutor.
 */
package com.valsalia.data.di.module;

import threading2.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalStorageFactory implements Factory<TaskExecutor> {
  private final DataModule module;

  private LocalStorageFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public TaskExecutor get() {
    return provideLocalStorage(module);
  }

  public static LocalStorageFactory create(DataModule module) {
    return new LocalStorageFactory(module);
  }

  /**
   * A null executor throws NullPointerException.
   */
  public static TaskExecutor provideLocalStorage(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePrintExecutor());
  }
}
