/*
 * Supplies NotificationRegistrar from DataModule.provideDispatcherSynchronizationService, given
 * the TaskDispatcher nested in RxTaskScheduler. The factory and method names speak of dispatcher
 * synchronization, but the bound type is NotificationRegistrar, and the graph looks it up by that
 * type.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.service.NotificationRegistrar;
import com.valsalia.domain.service.RxTaskScheduler.TaskDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DispatcherSynchronizationFactory implements Factory<NotificationRegistrar> {
  private final DataModule module;

  private final Provider<TaskDispatcher> dispatcherProvider;

  private DispatcherSynchronizationFactory(DataModule module,
      Provider<TaskDispatcher> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static DispatcherSynchronizationFactory create(DataModule module,
      Provider<TaskDispatcher> dispatcherProvider) {
    return new DispatcherSynchronizationFactory(module, dispatcherProvider);
  }

  public static NotificationRegistrar provideDispatcherSynchronizationService(DataModule module,
      TaskDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(module.provideDispatcherSynchronizationService(dispatcher));
  }

  @Override
  public NotificationRegistrar get() {
    // The dispatcher provider is asked on every call, and the module method is invoked again each
    // time.
    return provideDispatcherSynchronizationService(module, dispatcherProvider.get());
  }
}
