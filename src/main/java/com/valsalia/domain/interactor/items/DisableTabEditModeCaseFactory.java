/*
 * Supplies DisableTabEditModeCase objects. It takes the largest set of dependencies among these
 * factories: seven providers, resolved on each get() and passed in constructor order to
 * newInstance. The use case combines both repositories, the signal bus, a TabProcessor and a
 * NotificationRegistrar with the TaskExecutor and SchedulerProvider pair.
 * EnableTabEditModeCaseFactory, by contrast, needs only four of these.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.interactor.processor.TabProcessor;
import com.valsalia.domain.repository.SaleRepository;
import com.valsalia.domain.repository.ReceiptTemplateRepository;
import com.valsalia.domain.service.NotificationRegistrar;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import signals.UnitSignalBus;

public final class DisableTabEditModeCaseFactory implements Factory<DisableTabEditModeCase> {
  /**
   * The template repository comes first in the parameter list here, ahead of the SaleRepository.
   * That order differs from UpdateCustomSaleItemsTabCaseFactory, which lists the SaleRepository
   * first.
   */
  private final Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider;

  /**
   * Typed SaleRepository despite the receiptRepository name, which create and newInstance repeat.
   */
  private final Provider<SaleRepository> receiptRepositoryProvider;

  private final Provider<UnitSignalBus> unitSignalBusProvider;

  /**
   * TabProcessor source, shared as a type with the add-tab and delete-tab use cases.
   */
  private final Provider<TabProcessor> processorProvider;

  /**
   * NotificationRegistrar source, a dependency that EnableTabEditModeCase does not receive.
   */
  private final Provider<NotificationRegistrar> notificationRegistrarProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Private constructor, no validation. All seven providers are kept as given.
   */
  private DisableTabEditModeCaseFactory(
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<SaleRepository> receiptRepositoryProvider,
      Provider<UnitSignalBus> unitSignalBusProvider, Provider<TabProcessor> processorProvider,
      Provider<NotificationRegistrar> notificationRegistrarProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.receiptTemplateRepositoryProvider = receiptTemplateRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.unitSignalBusProvider = unitSignalBusProvider;
    this.processorProvider = processorProvider;
    this.notificationRegistrarProvider = notificationRegistrarProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DisableTabEditModeCase get() {
    // Seven provider calls per invocation, made in constructor order; the factory caches nothing.
    return newInstance(
        receiptTemplateRepositoryProvider.get(),
        receiptRepositoryProvider.get(),
        unitSignalBusProvider.get(),
        processorProvider.get(),
        notificationRegistrarProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Wraps the seven providers without resolving any, so creating the factory is side-effect free.
   */
  public static DisableTabEditModeCaseFactory create(
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<SaleRepository> receiptRepositoryProvider,
      Provider<UnitSignalBus> unitSignalBusProvider, Provider<TabProcessor> processorProvider,
      Provider<NotificationRegistrar> notificationRegistrarProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new DisableTabEditModeCaseFactory(receiptTemplateRepositoryProvider, receiptRepositoryProvider, unitSignalBusProvider, processorProvider, notificationRegistrarProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Positional construction. With seven parameters, the order must track the
   * DisableTabEditModeCase constructor exactly.
   */
  public static DisableTabEditModeCase newInstance(
      ReceiptTemplateRepository receiptTemplateRepository, SaleRepository receiptRepository,
      UnitSignalBus unitSignalBus, TabProcessor processor,
      NotificationRegistrar notificationRegistrar, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new DisableTabEditModeCase(receiptTemplateRepository, receiptRepository, unitSignalBus, processor, notificationRegistrar, taskExecutor, schedulerProvider);
  }
}
