/*
 * Provides the SaleSheetListener that SaleModule.provideItemSalesFlow builds from a
 * ProcessingReceiptItemSmartRouter. get() fetches the router from routerProvider on every call and
 * hands it to the static provideItemSalesFlow.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;
import com.valsalia.presentantion.sale.sales.SaleSheetListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ItemSalesFlowFactory implements Factory<SaleSheetListener> {
  private final SaleModule module;

  private final Provider<ProcessingReceiptItemSmartRouter> routerProvider;

  private ItemSalesFlowFactory(SaleModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  public static ItemSalesFlowFactory create(SaleModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    return new ItemSalesFlowFactory(module, routerProvider);
  }

  public static SaleSheetListener provideItemSalesFlow(SaleModule instance,
      ProcessingReceiptItemSmartRouter router) {
    // Returns the module's listener unchanged once checkNotNullFromProvides confirms it is not
    // null. A null throws NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(instance.provideItemSalesFlow(router));
  }

  @Override public SaleSheetListener get() {
    // No listener is cached, so each get() asks the module again.
    return provideItemSalesFlow(module, routerProvider.get());
  }
}
