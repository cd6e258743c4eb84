/*
 * Builds EditingProductUseCase objects for Dagger from three providers: a ProductEditorState, a
 * TaskExecutor and a PermissionSource. create stores the providers without resolving them. get
 * resolves all three each time it is called and forwards them in order to newInstance, which runs
 * the use case constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ProductCategoryLoaderFactory implements Factory<EditingProductUseCase> {
  private final Provider<ProductEditorState> categoryRepositoryProvider;

  /**
   * Despite the field name, this provider supplies the TaskExecutor handed to the use case.
   */
  private final Provider<TaskExecutor> productSourceProvider;

  private final Provider<PermissionSource> productStoreProvider;

  private ProductCategoryLoaderFactory(Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<TaskExecutor> productSourceProvider,
      Provider<PermissionSource> productStoreProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.productSourceProvider = productSourceProvider;
    this.productStoreProvider = productStoreProvider;
  }

  @Override
  public EditingProductUseCase get() {
    // The order of the three values must match newInstance: editor state, then executor, then
    // permission source.
    return newInstance(categoryRepositoryProvider.get(), productSourceProvider.get(), productStoreProvider.get());
  }

  public static ProductCategoryLoaderFactory create(
      Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<TaskExecutor> productSourceProvider,
      Provider<PermissionSource> productStoreProvider) {
    return new ProductCategoryLoaderFactory(categoryRepositoryProvider, productSourceProvider, productStoreProvider);
  }

  /**
   * Gives a way to construct the use case directly from existing objects, with no providers
   * involved.
   */
  public static EditingProductUseCase newInstance(ProductEditorState categoryRepository,
      TaskExecutor productSource, PermissionSource productStore) {
    return new EditingProductUseCase(categoryRepository, productSource, productStore);
  }
}
