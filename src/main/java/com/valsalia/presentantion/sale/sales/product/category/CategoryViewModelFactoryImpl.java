/*
 * Implements CategoryViewModel.AssistedFactory by forwarding each category id to
 * CategoryViewModel_Factory, which adds the dependencies supplied by the graph. create wraps one
 * adapter in an InstanceFactory, so the provider always returns that same object.
 */
package com.valsalia.presentantion.sale.sales.product.category;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CategoryViewModelFactoryImpl implements CategoryViewModel.AssistedFactory {
  private final CategoryViewModel_Factory factory;

  CategoryViewModelFactoryImpl(CategoryViewModel_Factory factory) {
    this.factory = factory;
  }

  public static Provider<CategoryViewModel.AssistedFactory> create(CategoryViewModel_Factory factory) {
    return InstanceFactory.create(new CategoryViewModelFactoryImpl(factory));
  }

  @Override
  public CategoryViewModel create(long categoryId) {
    return factory.get(categoryId);
  }
}
