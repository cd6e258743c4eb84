/*
 * Produces RemoveLastUnpaidPartialPaymentCase instances from a ProcessingReceiptStateRepository, a
 * TaskExecutor and a SchedulerProvider. create() wraps providers for the three. get() resolves
 * them in order and hands them to newInstance(), which calls the case constructor, so each get()
 * yields a separate case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoveLastUnpaidPartialPaymentCaseFactory implements Factory<RemoveLastUnpaidPartialPaymentCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Records the three providers without resolving any of them.
   */
  private RemoveLastUnpaidPartialPaymentCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public RemoveLastUnpaidPartialPaymentCase get() {
    // Three provider calls per case, repository first; calling get() twice yields two cases and
    // six provider calls, and a provider that throws aborts the build.
    return newInstance(processingReceiptStateRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Public way to build the factory, with arguments in constructor order.
   */
  public static RemoveLastUnpaidPartialPaymentCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new RemoveLastUnpaidPartialPaymentCaseFactory(processingReceiptStateRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * Builds the case from already resolved dependencies.
   */
  public static RemoveLastUnpaidPartialPaymentCase newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new RemoveLastUnpaidPartialPaymentCase(processingReceiptStateRepository, subscribeScheduler, observeScheduler);
  }
}
