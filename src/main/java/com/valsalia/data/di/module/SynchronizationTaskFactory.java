/*
 * Supplies a TaskDispatcher from DataModule.provideSynchronizationService, which takes a
 * SynchronizeCase, an EventSenderService, a TaskExecutor and a MerchantHintStatusSynchronizer.
 * create stores a provider for each, and get reads all four on every call in that order and passes
 * them to the static method. That method rejects a null result. The factory keeps no dispatcher,
 * so each get call runs the module method again.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.interactor.notification.SynchronizeCase;
import com.valsalia.domain.service.EventSenderService;
import com.valsalia.domain.service.MerchantHintStatusSynchronizer;
import com.valsalia.domain.service.RxTaskScheduler.TaskDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import concurrent.TaskExecutor;

public final class SynchronizationTaskFactory implements Factory<TaskDispatcher> {
  private final DataModule module;

  private final Provider<SynchronizeCase> syncCaseProvider;

  /**
   * Yields the EventSenderService passed as the service argument.
   */
  private final Provider<EventSenderService> serviceProvider;

  /**
   * Yields the TaskExecutor passed as the executor argument.
   */
  private final Provider<TaskExecutor> sessionProvider;

  private final Provider<MerchantHintStatusSynchronizer> synchronizerProvider;

  private SynchronizationTaskFactory(DataModule module,
      Provider<SynchronizeCase> syncCaseProvider,
      Provider<EventSenderService> serviceProvider,
      Provider<TaskExecutor> sessionProvider,
      Provider<MerchantHintStatusSynchronizer> synchronizerProvider) {
    this.module = module;
    this.syncCaseProvider = syncCaseProvider;
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
    this.synchronizerProvider = synchronizerProvider;
  }

  @Override
  public TaskDispatcher get() {
    // Providers are read left to right; one that throws stops the call before the module is
    // reached.
    return proxyProvideSynchronizationTask(module, syncCaseProvider.get(), serviceProvider.get(), sessionProvider.get(), synchronizerProvider.get());
  }

  public static SynchronizationTaskFactory create(DataModule module,
      Provider<SynchronizeCase> syncCaseProvider, Provider<EventSenderService> serviceProvider,
      Provider<TaskExecutor> sessionProvider,
      Provider<MerchantHintStatusSynchronizer> synchronizerProvider) {
    return new SynchronizationTaskFactory(module, syncCaseProvider, serviceProvider, sessionProvider, synchronizerProvider);
  }

  /**
   * Static route for callers with all four values; a null dispatcher throws NullPointerException.
   */
  public static TaskDispatcher proxyProvideSynchronizationTask(DataModule instance,
      SynchronizeCase syncCase, EventSenderService service, TaskExecutor executor,
      MerchantHintStatusSynchronizer synchronizer) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynchronizationService(syncCase, service, executor, synchronizer));
  }
}
