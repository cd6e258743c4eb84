/*
 * Derives a SaleDialogListener from a ProcessingReceiptItemSmartRouter through
 * ProcessingReceiptModule. create() passes the module and a router provider to the private
 * constructor. get() feeds the resolved router to the static provide method, which throws
 * NullPointerException if the module returns null. SaleItemHandlerFactory and SaleSessionFactory
 * share this shape and differ only in listener type and module method.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;
import com.valsalia.presentantion.sale.sales.SaleDialogListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds SaleDialogListener from ProcessingReceiptModule.provideProcessingItemRouter. Each get() asks
 * routerProvider again, so whether callers share one router depends on that provider's scope.
 */
public final class SaleHandlerFactory implements Factory<SaleDialogListener> {
  private final ProcessingReceiptModule module;

  private final Provider<ProcessingReceiptItemSmartRouter> routerProvider;

  private SaleHandlerFactory(ProcessingReceiptModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  @Override
  public SaleDialogListener get() {
    return provideSaleHandler(module, routerProvider.get());
  }

  public static SaleHandlerFactory create(ProcessingReceiptModule module,
      Provider<ProcessingReceiptItemSmartRouter> routerProvider) {
    return new SaleHandlerFactory(module, routerProvider);
  }

  public static SaleDialogListener provideSaleHandler(ProcessingReceiptModule module,
      ProcessingReceiptItemSmartRouter router) {
    // Callers that already hold a router can call this directly and skip the provider.
    return Preconditions.checkNotNullFromProvides(module.provideProcessingItemRouter(router));
  }
}
