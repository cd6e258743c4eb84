package com.valsalia.presentantion.sale.sales.product.category;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Key under which the view model factory is passed in {@link CreationExtras}. */
public abstract class CategoryViewModelKey {
  /**
   * This is a single shared key, and lookups match this exact object, so always obtain it through
   * getKey.
   */
  private static final CreationExtras.Key<CategoryViewModel.AssistedFactory> KEY =
      new CreationExtras.Key<CategoryViewModel.AssistedFactory>() {};

  public static final CreationExtras.Key<CategoryViewModel.AssistedFactory> getKey() {
    return KEY;
  }
}
