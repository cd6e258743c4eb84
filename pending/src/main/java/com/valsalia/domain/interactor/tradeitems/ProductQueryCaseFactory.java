/*
 * Builds ProductSearchUseCase objects for Dagger from four providers: a ProductRepository, a
 * WordTokenizer, a TaskExecutor and a PermissionSource. The factory is obtained through create,
 * which only stores the providers. Each get call then pulls one value from every provider and
 * hands them to newInstance, which calls the use case constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import search.WordTokenizer;
import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ProductQueryCaseFactory implements Factory<ProductSearchUseCase> {
  /**
   * The providers are kept unresolved, so nothing is fetched until get runs, and every get call
   * resolves all four again.
   */
  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<WordTokenizer> searchServiceProvider;

  private final Provider<TaskExecutor> productSourceProvider;

  private final Provider<PermissionSource> productStoreProvider;

  private ProductQueryCaseFactory(Provider<ProductRepository> repositoryProvider,
      Provider<WordTokenizer> searchServiceProvider,
      Provider<TaskExecutor> productSourceProvider,
      Provider<PermissionSource> productStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.productSourceProvider = productSourceProvider;
    this.productStoreProvider = productStoreProvider;
  }

  @Override
  public ProductSearchUseCase get() {
    // The values go in by position and must follow the parameter order of newInstance: repository,
    // tokenizer, executor, permission source.
    return newInstance(repositoryProvider.get(), searchServiceProvider.get(), productSourceProvider.get(), productStoreProvider.get());
  }

  /**
   * The constructor is private, so callers can obtain this factory only here.
   */
  public static ProductQueryCaseFactory create(Provider<ProductRepository> repositoryProvider,
      Provider<WordTokenizer> searchServiceProvider,
      Provider<TaskExecutor> productSourceProvider,
      Provider<PermissionSource> productStoreProvider) {
    return new ProductQueryCaseFactory(repositoryProvider, searchServiceProvider, productSourceProvider, productStoreProvider);
  }

  /**
   * Takes ready-made dependencies and bypasses the providers, so a use case can be built by hand
   * without Dagger.
   */
  public static ProductSearchUseCase newInstance(ProductRepository repository,
      WordTokenizer searchService, TaskExecutor productSource, PermissionSource productStore) {
    return new ProductSearchUseCase(repository, searchService, productSource, productStore);
  }
}
