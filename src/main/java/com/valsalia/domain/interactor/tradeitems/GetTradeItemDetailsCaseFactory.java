/*
 * Builds GetCreateEditProductUseCase objects for Dagger from a ProductEditorRepository, a
 * TaskExecutor and a SchedulerProvider. create records the three providers. get resolves them and
 * hands them through newInstance to the constructor, in that order.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The type this factory yields is GetCreateEditProductUseCase, so that is what its binding
 * supplies.
 */
public final class GetTradeItemDetailsCaseFactory implements Factory<GetCreateEditProductUseCase> {
  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  /**
   * The TaskExecutor and SchedulerProvider arrive through providers named modifierSource and
   * variantSource, and they are passed on under those names.
   */
  private final Provider<TaskExecutor> modifierSourceProvider;

  private final Provider<SchedulerProvider> variantSourceProvider;

  private GetTradeItemDetailsCaseFactory(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<TaskExecutor> modifierSourceProvider,
      Provider<SchedulerProvider> variantSourceProvider) {
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.modifierSourceProvider = modifierSourceProvider;
    this.variantSourceProvider = variantSourceProvider;
  }

  public static GetTradeItemDetailsCaseFactory create(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<TaskExecutor> modifierSourceProvider,
      Provider<SchedulerProvider> variantSourceProvider) {
    return new GetTradeItemDetailsCaseFactory(tradeItemRepositoryProvider, modifierSourceProvider, variantSourceProvider);
  }

  public static GetCreateEditProductUseCase newInstance(
      ProductEditorRepository tradeItemRepository, TaskExecutor modifierSource,
      SchedulerProvider variantSource) {
    return new GetCreateEditProductUseCase(tradeItemRepository, modifierSource, variantSource);
  }

  /**
   * No dispatcher is taken, and every call produces a new use case.
   */
  @Override
  public GetCreateEditProductUseCase get() {
    return newInstance(tradeItemRepositoryProvider.get(), modifierSourceProvider.get(), variantSourceProvider.get());
  }
}
