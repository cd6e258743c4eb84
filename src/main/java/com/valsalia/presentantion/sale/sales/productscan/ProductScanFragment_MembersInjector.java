/*
 * Writes rxPermissionManager straight into a ProductScanFragment field, which therefore must stay
 * visible to this package.
 */
package com.valsalia.presentantion.sale.sales.productscan;

import com.valsalia.permission.RxPermissionManager;

import dagger.MembersInjector;

public abstract class ProductScanFragment_MembersInjector implements MembersInjector<ProductScanFragment> {
  public static void injectRxPermissionManager(ProductScanFragment instance,
      RxPermissionManager rxPermissionManager) {
    instance.rxPermissionManager = rxPermissionManager;
  }
}
