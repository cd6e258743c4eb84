/*
 * Builds SearchTradeItemsUseCase objects for Dagger from a ProductRepository, a WordTokenizer, a
 * TaskExecutor and a SchedulerProvider. create stores the four providers. get resolves them and
 * passes the values through newInstance to the use case constructor, in that order.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import text.WordTokenizer;

/**
 * The type produced is SearchTradeItemsUseCase, so bindings that use this factory receive that
 * type.
 */
public final class ProductModifiersCaseFactory implements Factory<SearchTradeItemsUseCase> {
  private final Provider<ProductRepository> repositoryProvider;

  /**
   * Provides the WordTokenizer, which is passed as the second constructor argument under the name
   * variantSource.
   */
  private final Provider<WordTokenizer> variantSourceProvider;

  private final Provider<TaskExecutor> modifierSourceProvider;

  /**
   * Provides the SchedulerProvider, which is passed last as modifierSource2; the TaskExecutor from
   * modifierSourceProvider comes just before it.
   */
  private final Provider<SchedulerProvider> modifierSource2Provider;

  private ProductModifiersCaseFactory(Provider<ProductRepository> repositoryProvider,
      Provider<WordTokenizer> variantSourceProvider,
      Provider<TaskExecutor> modifierSourceProvider,
      Provider<SchedulerProvider> modifierSource2Provider) {
    this.repositoryProvider = repositoryProvider;
    this.variantSourceProvider = variantSourceProvider;
    this.modifierSourceProvider = modifierSourceProvider;
    this.modifierSource2Provider = modifierSource2Provider;
  }

  public static ProductModifiersCaseFactory create(Provider<ProductRepository> repositoryProvider,
      Provider<WordTokenizer> variantSourceProvider,
      Provider<TaskExecutor> modifierSourceProvider,
      Provider<SchedulerProvider> modifierSource2Provider) {
    return new ProductModifiersCaseFactory(repositoryProvider, variantSourceProvider, modifierSourceProvider, modifierSource2Provider);
  }

  public static SearchTradeItemsUseCase newInstance(ProductRepository repository,
      WordTokenizer variantSource, TaskExecutor modifierSource,
      SchedulerProvider modifierSource2) {
    return new SearchTradeItemsUseCase(repository, variantSource, modifierSource, modifierSource2);
  }

  /**
   * A new SearchTradeItemsUseCase is built on each call from freshly resolved providers.
   */
  @Override
  public SearchTradeItemsUseCase get() {
    return newInstance(repositoryProvider.get(), variantSourceProvider.get(), modifierSourceProvider.get(), modifierSource2Provider.get());
  }
}
