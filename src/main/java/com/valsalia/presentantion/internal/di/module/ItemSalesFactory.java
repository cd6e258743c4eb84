/*
 * Provides the SaleDialogListener built by SaleModule.provideItemSales from a
 * ProcessingReceiptItemSmartRouter. get() resolves the router from routerProvider on each call and
 * forwards it to the static provideItemSales.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;
import com.valsalia.presentantion.sale.sales.SaleDialogListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ItemSalesFactory implements Factory<SaleDialogListener> {
  private final SaleModule module;

  private final Provider<ProcessingReceiptItemSmartRouter> routerProvider;

  private ItemSalesFactory(SaleModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  public static ItemSalesFactory create(SaleModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    return new ItemSalesFactory(module, routerProvider);
  }

  public static SaleDialogListener provideItemSales(SaleModule instance,
      ProcessingReceiptItemSmartRouter router) {
    // ItemSalesFlowFactory and ItemSalesPresenterFactory pass the same router type to
    // provideItemSalesFlow and provideItemSalesPresenter. Whether they get one router instance
    // depends on the routerProvider binding. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideItemSales(router));
  }

  @Override public SaleDialogListener get() {
    return provideItemSales(module, routerProvider.get());
  }
}
