/*
 * Supplies a TaskExecutor to Dagger from DataModule.providePrintExecutor, and needs no dependency
 * besides the module itself.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import concurrent.TaskExecutor;

public final class ActiveSessionFactory implements Factory<TaskExecutor> {
  private final DataModule module;

  private ActiveSessionFactory(DataModule module) {
    this.module = module;
  }

  public static ActiveSessionFactory create(DataModule module) {
    return new ActiveSessionFactory(module);
  }

  public static TaskExecutor provideActiveSession(DataModule instance) {
    // A null executor from the module ends in a NullPointerException instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.providePrintExecutor());
  }

  @Override
  public TaskExecutor get() {
    return provideActiveSession(module);
  }
}
