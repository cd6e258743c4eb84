/*
 * Builds ApplyBarcodeToEditedProduct objects for Dagger from providers of ProductEditorState,
 * TaskExecutor and PermissionSource. create stores the providers, and get reads each one per call
 * before handing the values to newInstance, which invokes the constructor. In the
 * ProductCategorySearch factory the TaskExecutor comes first, but here the ProductEditorState
 * leads.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ProductEditorCaseFactory implements Factory<ApplyBarcodeToEditedProduct> {
  /**
   * Supplies the ProductEditorState that becomes the first constructor argument, ahead of the
   * executor and permission source.
   */
  private final Provider<ProductEditorState> productEditorRepositoryProvider;

  private final Provider<TaskExecutor> currentStoreProvider;

  private final Provider<PermissionSource> sessionProvider;

  private ProductEditorCaseFactory(
      Provider<ProductEditorState> productEditorRepositoryProvider,
      Provider<TaskExecutor> currentStoreProvider, Provider<PermissionSource> sessionProvider) {
    this.productEditorRepositoryProvider = productEditorRepositoryProvider;
    this.currentStoreProvider = currentStoreProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ApplyBarcodeToEditedProduct get() {
    // Reads the providers in constructor order and builds a new ApplyBarcodeToEditedProduct on
    // each call.
    return newInstance(productEditorRepositoryProvider.get(), currentStoreProvider.get(), sessionProvider.get());
  }

  public static ProductEditorCaseFactory create(
      Provider<ProductEditorState> productEditorRepositoryProvider,
      Provider<TaskExecutor> currentStoreProvider, Provider<PermissionSource> sessionProvider) {
    return new ProductEditorCaseFactory(productEditorRepositoryProvider, currentStoreProvider, sessionProvider);
  }

  /**
   * Takes already resolved values, so tests or manual wiring can skip Provider objects entirely.
   */
  public static ApplyBarcodeToEditedProduct newInstance(ProductEditorState productEditorRepository,
      TaskExecutor currentStore, PermissionSource session) {
    return new ApplyBarcodeToEditedProduct(productEditorRepository, currentStore, session);
  }
}
