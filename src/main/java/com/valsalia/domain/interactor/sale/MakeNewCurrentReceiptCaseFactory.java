/*
 * Builds MakeNewCurrentReceiptCase objects for Dagger. It holds providers for the
 * processing-receipt state repository, the DiningOptionRepository, a NotificationRegistrar, a
 * TaskExecutor and a SchedulerProvider. The providers are captured through create() and the
 * private constructor, then resolved together inside each get() call. get() passes the five values
 * to newInstance(), which calls the use-case constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.service.NotificationRegistrar;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class MakeNewCurrentReceiptCaseFactory implements Factory<MakeNewCurrentReceiptCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<DiningOptionRepository> diningOptionRepositoryProvider;

  /**
   * Supplies the NotificationRegistrar from the service package. It is the third constructor
   * argument, after the dining option repository.
   */
  private final Provider<NotificationRegistrar> notificationRegistrarProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Only stores the providers. No dependency is created until get() runs, so building the factory
   * is inexpensive.
   */
  private MakeNewCurrentReceiptCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<DiningOptionRepository> diningOptionRepositoryProvider,
      Provider<NotificationRegistrar> notificationRegistrarProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.diningOptionRepositoryProvider = diningOptionRepositoryProvider;
    this.notificationRegistrarProvider = notificationRegistrarProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Five lookups per call, left to right. For example, after three calls each provider has been
   * asked three times and three MakeNewCurrentReceiptCase objects exist.
   */
  @Override
  public MakeNewCurrentReceiptCase get() {
    return newInstance(processingReceiptStateRepositoryProvider.get(), diningOptionRepositoryProvider.get(), notificationRegistrarProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  public static MakeNewCurrentReceiptCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<DiningOptionRepository> diningOptionRepositoryProvider,
      Provider<NotificationRegistrar> notificationRegistrarProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new MakeNewCurrentReceiptCaseFactory(processingReceiptStateRepositoryProvider, diningOptionRepositoryProvider, notificationRegistrarProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Constructs the use case without providers; the five parameter types are distinct, so swapped
   * arguments fail to compile.
   */
  public static MakeNewCurrentReceiptCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      DiningOptionRepository diningOptionRepository,
      NotificationRegistrar notificationRegistrar, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new MakeNewCurrentReceiptCase(processingReceiptStateRepository, diningOptionRepository, notificationRegistrar, taskExecutor, schedulerProvider);
  }
}
