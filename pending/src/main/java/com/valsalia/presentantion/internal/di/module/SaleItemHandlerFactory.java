package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;
import com.valsalia.presentantion.sale.sales.SaleReceiptCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds SaleReceiptCallbacks from SaleModule.provideProcessingSalesRouter. routerProvider is
 * asked again on every get(), so router sharing follows that provider's scope.
 */
public final class SaleItemHandlerFactory implements Factory<SaleReceiptCallbacks> {
  private final SaleModule module;

  private final Provider<ProcessingReceiptItemSmartRouter> routerProvider;

  private SaleItemHandlerFactory(SaleModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  @Override
  public SaleReceiptCallbacks get() {
    return provideSaleItemHandler(module, routerProvider.get());
  }

  public static SaleItemHandlerFactory create(SaleModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    return new SaleItemHandlerFactory(module, routerProvider);
  }

  public static SaleReceiptCallbacks provideSaleItemHandler(SaleModule module,
      ProcessingReceiptItemSmartRouter router) {
    // A null from the module throws NullPointerException rather than being handed to the caller.
    return Preconditions.checkNotNullFromProvides(module.provideProcessingSalesRouter(router));
  }
}
