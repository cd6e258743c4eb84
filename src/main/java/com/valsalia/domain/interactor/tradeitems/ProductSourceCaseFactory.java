/*
 * Provides GetEditingProduct instances to Dagger using a ProductEditorState provider, a
 * TaskExecutor provider and a PermissionSource provider. A factory is obtained through create. Its
 * get method resolves the three providers on each call and passes the results to newInstance,
 * which creates a fresh GetEditingProduct.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ProductSourceCaseFactory implements Factory<GetEditingProduct> {
  private final Provider<ProductEditorState> categoryRepositoryProvider;

  private final Provider<TaskExecutor> productSourceProvider;

  /**
   * Despite the field name, this provider yields the PermissionSource given to the use case.
   */
  private final Provider<PermissionSource> productStoreProvider;

  private ProductSourceCaseFactory(Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<TaskExecutor> productSourceProvider,
      Provider<PermissionSource> productStoreProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.productSourceProvider = productSourceProvider;
    this.productStoreProvider = productStoreProvider;
  }

  @Override
  public GetEditingProduct get() {
    // Each call resolves every provider again, so whether two results share dependencies depends
    // only on how those providers are bound.
    return newInstance(categoryRepositoryProvider.get(), productSourceProvider.get(), productStoreProvider.get());
  }

  public static ProductSourceCaseFactory create(
      Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<TaskExecutor> productSourceProvider,
      Provider<PermissionSource> productStoreProvider) {
    return new ProductSourceCaseFactory(categoryRepositoryProvider, productSourceProvider, productStoreProvider);
  }

  /**
   * Allows building the use case by hand from dependencies that are already resolved.
   */
  public static GetEditingProduct newInstance(ProductEditorState categoryRepository,
      TaskExecutor productSource, PermissionSource productStore) {
    return new GetEditingProduct(categoryRepository, productSource, productStore);
  }
}
