/*
 * Supplies DisableBackOfficeTradeItemsBannerCase objects. Four providers cover a
 * MerchantRepository, a NotificationRegistrar, and the TaskExecutor and SchedulerProvider pair.
 * Each get() resolves them all and passes them to newInstance.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.service.NotificationRegistrar;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DisableBackOfficeTradeItemsBannerCaseFactory implements Factory<DisableBackOfficeTradeItemsBannerCase> {
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  /**
   * NotificationRegistrar is taken here and by DisableTabEditModeCase, and by no other factory
   * shown.
   */
  private final Provider<NotificationRegistrar> notificationRegistrarProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Private, so create is the only way in. A null provider is accepted and fails only when get()
   * calls it.
   */
  private DisableBackOfficeTradeItemsBannerCaseFactory(
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<NotificationRegistrar> notificationRegistrarProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.notificationRegistrarProvider = notificationRegistrarProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DisableBackOfficeTradeItemsBannerCase get() {
    // The providers are asked again on each call, so the factory never holds a use case or
    // repository itself.
    return newInstance(
        merchantRepositoryProvider.get(),
        notificationRegistrarProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static DisableBackOfficeTradeItemsBannerCaseFactory create(
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<NotificationRegistrar> notificationRegistrarProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new DisableBackOfficeTradeItemsBannerCaseFactory(merchantRepositoryProvider, notificationRegistrarProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Builds the use case from ready instances; the argument order must follow the use case
   * constructor.
   */
  public static DisableBackOfficeTradeItemsBannerCase newInstance(
      MerchantRepository merchantRepository, NotificationRegistrar notificationRegistrar,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new DisableBackOfficeTradeItemsBannerCase(merchantRepository, notificationRegistrar, taskExecutor, schedulerProvider);
  }
}
