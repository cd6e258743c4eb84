/*
 * Binds TaskExecutor to what DataModule.provideEventExecutor builds from an EventSenderExecutor.
 * create() only stores references, so no provider is touched until get().
 */
package com.valsalia.data.di.module;

import concurrent.TaskExecutor;

import app.factories.EventSenderExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the TaskExecutor from DataModule with a EventSenderExecutor instance. Each get() asks the
 * bluetooth provider again and calls the module anew.
 */
public final class EventExecutorFactory implements Factory<TaskExecutor> {
  private final DataModule module;

  private final Provider<EventSenderExecutor> bluetoothProvider;

  private EventExecutorFactory(DataModule module, Provider<EventSenderExecutor> bluetoothProvider) {
    this.module = module;
    this.bluetoothProvider = bluetoothProvider;
  }

  public static EventExecutorFactory create(DataModule module,
      Provider<EventSenderExecutor> bluetoothProvider) {
    return new EventExecutorFactory(module, bluetoothProvider);
  }

  /**
   * Static path for callers that already hold an EventSenderExecutor; a null from the module is
   * rejected with NullPointerException.
   */
  public static TaskExecutor provideEventExecutor(DataModule module, EventSenderExecutor bluetooth) {
    return Preconditions.checkNotNullFromProvides(module.provideEventExecutor(bluetooth));
  }

  @Override
  public TaskExecutor get() {
    return provideEventExecutor(module, bluetoothProvider.get());
  }
}
