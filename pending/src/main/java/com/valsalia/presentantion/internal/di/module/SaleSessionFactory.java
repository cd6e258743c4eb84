package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;
import com.valsalia.presentantion.sale.sales.ReceiptEditCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds ReceiptEditCallbacks from SaleModule.provideProcessingVariationRouter. Each get()
 * resolves routerProvider again, so router sharing follows that provider's scope.
 */
public final class SaleSessionFactory implements Factory<ReceiptEditCallbacks> {
  private final SaleModule module;

  private final Provider<ProcessingReceiptItemSmartRouter> routerProvider;

  private SaleSessionFactory(SaleModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  @Override
  public ReceiptEditCallbacks get() {
    return provideSaleSession(module, routerProvider.get());
  }

  public static SaleSessionFactory create(SaleModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    return new SaleSessionFactory(module, routerProvider);
  }

  public static ReceiptEditCallbacks provideSaleSession(SaleModule module,
      ProcessingReceiptItemSmartRouter router) {
    // A null result from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideProcessingVariationRouter(router));
  }
}
