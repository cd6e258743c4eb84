/*
 * Builds CategoryViewModel instances from a category id given per call plus two dependencies
 * supplied by providers: a category products use case and a ProductEventBus. get resolves both
 * providers and forwards them, together with the id, to newInstance.
 */
package com.valsalia.presentantion.sale.sales.product.category;

import com.valsalia.domain.interactor.items.GetCategoryProductsCase;

import dagger.internal.Provider;

import sale.ProductEventBus;

public final class CategoryViewModel_Factory {
  private final Provider<GetCategoryProductsCase> getCategoryProductsCaseProvider;

  private final Provider<ProductEventBus> productEventBusProvider;

  private CategoryViewModel_Factory(
      Provider<GetCategoryProductsCase> getCategoryProductsCaseProvider,
      Provider<ProductEventBus> productEventBusProvider) {
    this.getCategoryProductsCaseProvider = getCategoryProductsCaseProvider;
    this.productEventBusProvider = productEventBusProvider;
  }

  public static CategoryViewModel_Factory create(
      Provider<GetCategoryProductsCase> getCategoryProductsCaseProvider,
      Provider<ProductEventBus> productEventBusProvider) {
    return new CategoryViewModel_Factory(getCategoryProductsCaseProvider, productEventBusProvider);
  }

  public static CategoryViewModel newInstance(long categoryId,
      GetCategoryProductsCase getCategoryProductsCase, ProductEventBus productEventBus) {
    return new CategoryViewModel(categoryId, getCategoryProductsCase, productEventBus);
  }

  /**
   * The id is passed through unchanged, with no range check. Each call resolves both providers
   * anew, so one factory serves any number of categories.
   */
  public CategoryViewModel get(long categoryId) {
    return newInstance(categoryId, getCategoryProductsCaseProvider.get(), productEventBusProvider.get());
  }
}
