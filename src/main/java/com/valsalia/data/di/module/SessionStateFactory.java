/*
 * Supplies a TaskExecutor to Dagger from DataModule.provideSaleExecutor. ActiveSessionFactory
 * yields the same type from providePrintExecutor.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import concurrent.TaskExecutor;

public final class SessionStateFactory implements Factory<TaskExecutor> {
  private final DataModule module;

  private SessionStateFactory(DataModule module) {
    this.module = module;
  }

  public static SessionStateFactory create(DataModule module) {
    return new SessionStateFactory(module);
  }

  public static TaskExecutor provideSessionState(DataModule instance) {
    // A null executor from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSaleExecutor());
  }

  @Override
  public TaskExecutor get() {
    return provideSessionState(module);
  }
}
