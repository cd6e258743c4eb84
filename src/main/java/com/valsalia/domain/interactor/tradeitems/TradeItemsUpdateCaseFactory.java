/*
 * Produces SetBarcodeCase objects from a ProductEditorRepository provider together with a
 * TaskExecutor provider and a SchedulerProvider provider. create() stores the three, and each
 * get() resolves them in that order and constructs a new instance through newInstance.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TradeItemsUpdateCaseFactory implements Factory<SetBarcodeCase> {
  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  /**
   * Holds a TaskExecutor provider despite the name clockSettingsProvider.
   */
  private final Provider<TaskExecutor> clockSettingsProvider;

  /**
   * Holds a SchedulerProvider provider despite the name timeSourceProvider.
   */
  private final Provider<SchedulerProvider> timeSourceProvider;

  private TradeItemsUpdateCaseFactory(Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.clockSettingsProvider = clockSettingsProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public SetBarcodeCase get() {
    // Each call returns a distinct SetBarcodeCase; the factory keeps no instance.
    return newInstance(tradeItemRepositoryProvider.get(), clockSettingsProvider.get(), timeSourceProvider.get());
  }

  public static TradeItemsUpdateCaseFactory create(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    return new TradeItemsUpdateCaseFactory(tradeItemRepositoryProvider, clockSettingsProvider, timeSourceProvider);
  }

  /**
   * Static builder; get() depends on this order of repository, executor, scheduler.
   */
  public static SetBarcodeCase newInstance(ProductEditorRepository tradeItemRepository,
      TaskExecutor clockSettings, SchedulerProvider timeSource) {
    return new SetBarcodeCase(tradeItemRepository, clockSettings, timeSource);
  }
}
