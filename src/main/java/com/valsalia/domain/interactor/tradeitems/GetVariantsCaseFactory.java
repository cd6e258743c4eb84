/*
 * Supplies GetEditingProductUseCase objects to Dagger from a ProductEditorRepository, a
 * TaskExecutor and a SchedulerProvider. create stores the three providers. get resolves all three
 * and passes them to newInstance, which calls the constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * GetEditingProductUseCase is also the type GetProductCaseFactory asks for through its details
 * provider, so this factory is one way to meet that dependency.
 */
public final class GetVariantsCaseFactory implements Factory<GetEditingProductUseCase> {
  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  private final Provider<TaskExecutor> modifierSourceProvider;

  private final Provider<SchedulerProvider> variantSourceProvider;

  private GetVariantsCaseFactory(Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<TaskExecutor> modifierSourceProvider,
      Provider<SchedulerProvider> variantSourceProvider) {
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.modifierSourceProvider = modifierSourceProvider;
    this.variantSourceProvider = variantSourceProvider;
  }

  public static GetVariantsCaseFactory create(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<TaskExecutor> modifierSourceProvider,
      Provider<SchedulerProvider> variantSourceProvider) {
    return new GetVariantsCaseFactory(tradeItemRepositoryProvider, modifierSourceProvider, variantSourceProvider);
  }

  /**
   * Can be used without providers; the argument order (repository, executor, scheduler provider)
   * follows the constructor.
   */
  public static GetEditingProductUseCase newInstance(ProductEditorRepository tradeItemRepository,
      TaskExecutor modifierSource, SchedulerProvider variantSource) {
    return new GetEditingProductUseCase(tradeItemRepository, modifierSource, variantSource);
  }

  /**
   * Every call resolves the providers again and returns a new instance.
   */
  @Override
  public GetEditingProductUseCase get() {
    return newInstance(tradeItemRepositoryProvider.get(), modifierSourceProvider.get(), variantSourceProvider.get());
  }
}
