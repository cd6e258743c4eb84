/*
 * Supplies a TaskExecutor by calling DataModule.provideWebSocketExecutor, which needs no
 * arguments, on every get.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import concurrent.TaskExecutor;

public final class SessionHolderFactory implements Factory<TaskExecutor> {
  private final DataModule module;

  /**
   * Only the module is stored, as the executor has no dependencies here.
   */
  private SessionHolderFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public TaskExecutor get() {
    return proxyProvideSessionHolder(module);
  }

  public static SessionHolderFactory create(DataModule module) {
    return new SessionHolderFactory(module);
  }

  public static TaskExecutor proxyProvideSessionHolder(DataModule instance) {
    // A null executor throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWebSocketExecutor());
  }
}
