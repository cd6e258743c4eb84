/*
 * Derives a SaleContentListener from a ProcessingReceiptItemSmartRouter through
 * ProcessingReceiptModule. create() is the only way to construct it. get() resolves the router and
 * hands it to the static provide method, which turns a null module result into
 * NullPointerException. It has the same structure as the dialog and sheet listener factories,
 * differing only in listener type and module method.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;
import com.valsalia.presentantion.sale.sales.SaleContentListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds SaleContentListener from ProcessingReceiptModule.provideProcessingVariationRouter. Each get()
 * resolves routerProvider again, so router sharing follows that provider's scope.
 */
public final class SaleSessionFactory implements Factory<SaleContentListener> {
  private final ProcessingReceiptModule module;

  private final Provider<ProcessingReceiptItemSmartRouter> routerProvider;

  private SaleSessionFactory(ProcessingReceiptModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  @Override
  public SaleContentListener get() {
    return provideSaleSession(module, routerProvider.get());
  }

  public static SaleSessionFactory create(ProcessingReceiptModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    return new SaleSessionFactory(module, routerProvider);
  }

  public static SaleContentListener provideSaleSession(ProcessingReceiptModule module,
      ProcessingReceiptItemSmartRouter router) {
    // Once it passes the null check, the module method's result is returned as is.
    return Preconditions.checkNotNullFromProvides(module.provideProcessingVariationRouter(router));
  }
}
