/*
 * Builds ProductCategorySearch objects for Dagger from providers of TaskExecutor, PermissionSource
 * and ProductRepository. create stores the three providers in a new factory. get asks each
 * provider for a value, in that order, and newInstance passes the values by position to the
 * constructor. Each get call therefore yields a fresh ProductCategorySearch.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class CurrentStoreSessionProductCaseFactory implements Factory<ProductCategorySearch> {
  /**
   * Supplies the TaskExecutor that becomes the first constructor argument.
   */
  private final Provider<TaskExecutor> currentStoreProvider;

  /**
   * Supplies the PermissionSource that becomes the second constructor argument.
   */
  private final Provider<PermissionSource> sessionProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private CurrentStoreSessionProductCaseFactory(Provider<TaskExecutor> currentStoreProvider,
      Provider<PermissionSource> sessionProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.currentStoreProvider = currentStoreProvider;
    this.sessionProvider = sessionProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public ProductCategorySearch get() {
    // The order must stay TaskExecutor, PermissionSource, repository. The first two are distinct
    // types, so the compiler rejects a swap between them.
    return newInstance(currentStoreProvider.get(), sessionProvider.get(), productRepositoryProvider.get());
  }

  public static CurrentStoreSessionProductCaseFactory create(
      Provider<TaskExecutor> currentStoreProvider, Provider<PermissionSource> sessionProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new CurrentStoreSessionProductCaseFactory(currentStoreProvider, sessionProvider, productRepositoryProvider);
  }

  /**
   * Lets non-injected code build the search from ready values and skips the providers.
   */
  public static ProductCategorySearch newInstance(TaskExecutor currentStore, PermissionSource session,
      ProductRepository productRepository) {
    return new ProductCategorySearch(currentStore, session, productRepository);
  }
}
