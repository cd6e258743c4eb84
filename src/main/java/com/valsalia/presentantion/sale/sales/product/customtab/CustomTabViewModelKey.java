package com.valsalia.presentantion.sale.sales.product.customtab;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Key under which the view model factory is passed in {@link CreationExtras}. */
public abstract class CustomTabViewModelKey {
  /**
   * This is a single shared key, and extras match this exact object, so always obtain it through
   * getKey.
   */
  private static final CreationExtras.Key<CustomTabViewModel.Factory> KEY =
      new CreationExtras.Key<CustomTabViewModel.Factory>() {};

  public static final CreationExtras.Key<CustomTabViewModel.Factory> getKey() {
    return KEY;
  }
}
