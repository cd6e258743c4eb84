/*
 * Produces GetProductVariantsCase objects for Dagger from five dependencies: a SettingsRepository,
 * a ProductEditorRepository, ISystemServices, a TaskExecutor and a SchedulerProvider. create
 * stores a provider for each. get resolves all five in declaration order and passes them through
 * newInstance to the use case constructor. Unlike the coroutine-based factories in this package,
 * this one takes no CoroutineDispatcher; its concurrency-related inputs are a TaskExecutor and a
 * SchedulerProvider instead.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ProductEditorRepository;
import com.valsalia.domain.service.ISystemServices;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetProductVariantsCaseFactory implements Factory<GetProductVariantsCase> {
  private final Provider<SettingsRepository> localRepositoryProvider;

  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Provides a TaskExecutor, which is passed on as the modifierSource argument.
   */
  private final Provider<TaskExecutor> modifierSourceProvider;

  /**
   * Provides a SchedulerProvider, which is passed on as the variantSource argument.
   */
  private final Provider<SchedulerProvider> variantSourceProvider;

  private GetProductVariantsCaseFactory(
      Provider<SettingsRepository> localRepositoryProvider,
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<TaskExecutor> modifierSourceProvider,
      Provider<SchedulerProvider> variantSourceProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.modifierSourceProvider = modifierSourceProvider;
    this.variantSourceProvider = variantSourceProvider;
  }

  public static GetProductVariantsCaseFactory create(
      Provider<SettingsRepository> localRepositoryProvider,
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<TaskExecutor> modifierSourceProvider,
      Provider<SchedulerProvider> variantSourceProvider) {
    return new GetProductVariantsCaseFactory(localRepositoryProvider, tradeItemRepositoryProvider, systemServicesProvider, modifierSourceProvider, variantSourceProvider);
  }

  /**
   * Parameter order matches the constructor: settings repository, editor repository, system
   * services, executor, scheduler provider.
   */
  public static GetProductVariantsCase newInstance(SettingsRepository localRepository,
      ProductEditorRepository tradeItemRepository, ISystemServices systemServices,
      TaskExecutor modifierSource, SchedulerProvider variantSource) {
    return new GetProductVariantsCase(localRepository, tradeItemRepository, systemServices, modifierSource, variantSource);
  }

  /**
   * Each call creates a new GetProductVariantsCase; this factory caches no result.
   */
  @Override
  public GetProductVariantsCase get() {
    return newInstance(localRepositoryProvider.get(), tradeItemRepositoryProvider.get(), systemServicesProvider.get(), modifierSourceProvider.get(), variantSourceProvider.get());
  }
}
