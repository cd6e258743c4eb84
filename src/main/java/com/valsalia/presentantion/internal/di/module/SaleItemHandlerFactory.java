/*
 * Derives a SaleSheetListener from a ProcessingReceiptItemSmartRouter through
 * ProcessingReceiptModule. The private constructor leaves create() as the entry point. get()
 * resolves the router and passes it to the static provide method, where a null module result
 * raises NullPointerException. Only the listener type and module method set it apart from the
 * dialog and content listener factories.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;
import com.valsalia.presentantion.sale.sales.SaleSheetListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds SaleSheetListener from ProcessingReceiptModule.provideProcessingSalesRouter. routerProvider is
 * asked again on every get(), so router sharing follows that provider's scope.
 */
public final class SaleItemHandlerFactory implements Factory<SaleSheetListener> {
  private final ProcessingReceiptModule module;

  private final Provider<ProcessingReceiptItemSmartRouter> routerProvider;

  private SaleItemHandlerFactory(ProcessingReceiptModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  @Override
  public SaleSheetListener get() {
    // No result is cached, so a second get() calls the module again.
    return provideSaleItemHandler(module, routerProvider.get());
  }

  public static SaleItemHandlerFactory create(ProcessingReceiptModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    return new SaleItemHandlerFactory(module, routerProvider);
  }

  public static SaleSheetListener provideSaleItemHandler(ProcessingReceiptModule module,
      ProcessingReceiptItemSmartRouter router) {
    return Preconditions.checkNotNullFromProvides(module.provideProcessingSalesRouter(router));
  }
}
