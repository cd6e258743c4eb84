/*
 * Provides the SaleContentListener that SaleModule.provideItemSalesPresenter builds from a
 * ProcessingReceiptItemSmartRouter, despite the presenter in its names. get() resolves the router
 * on each call and passes it to the static provideItemSalesPresenter.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;
import com.valsalia.presentantion.sale.sales.SaleContentListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ItemSalesPresenterFactory implements Factory<SaleContentListener> {
  private final SaleModule module;

  private final Provider<ProcessingReceiptItemSmartRouter> routerProvider;

  private ItemSalesPresenterFactory(SaleModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  public static ItemSalesPresenterFactory create(SaleModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    return new ItemSalesPresenterFactory(module, routerProvider);
  }

  public static SaleContentListener provideItemSalesPresenter(SaleModule instance,
      ProcessingReceiptItemSmartRouter router) {
    // checkNotNullFromProvides throws NullPointerException on a null module result, so callers get
    // either a listener or an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideItemSalesPresenter(router));
  }

  @Override public SaleContentListener get() {
    // Each call repeats both the router lookup and the module call.
    return provideItemSalesPresenter(module, routerProvider.get());
  }
}
