/*
 * Dagger factory for RedeemCodeScanViewModel: it holds providers for a FlowSource, a ValueHolder
 * and a BaseRouter, and each get() resolves all three and constructs a view model through
 * newInstance().
 */
package com.valsalia.presentantion.sale.payment;

import app.data.flow.FlowSource;
import app.events.ValueHolder;
import com.valsalia.presentantion.router.BaseRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;


public final class RedeemCodeScanViewModelFactory implements Factory<RedeemCodeScanViewModel> {
  /**
   * The field names do not match the types: resourceProvider yields a FlowSource and
   * errorHandlerProvider yields a ValueHolder.
   */
  private final Provider<FlowSource> resourceProvider;

  private final Provider<ValueHolder> errorHandlerProvider;

  private final Provider<BaseRouter> routerProvider;

  private RedeemCodeScanViewModelFactory(Provider<FlowSource> resourceProvider,
      Provider<ValueHolder> errorHandlerProvider,
      Provider<BaseRouter> routerProvider) {
    this.resourceProvider = resourceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.routerProvider = routerProvider;
  }

  /**
   * The providers are queried left to right, once per call, and a new view model is returned every
   * time.
   */
  @Override
  public RedeemCodeScanViewModel get() {
    return newInstance(resourceProvider.get(), errorHandlerProvider.get(), routerProvider.get());
  }

  public static RedeemCodeScanViewModelFactory create(Provider<FlowSource> resourceProvider,
      Provider<ValueHolder> errorHandlerProvider,
      Provider<BaseRouter> routerProvider) {
    return new RedeemCodeScanViewModelFactory(resourceProvider, errorHandlerProvider, routerProvider);
  }

  public static RedeemCodeScanViewModel newInstance(FlowSource resource,
      ValueHolder errorHandler, BaseRouter router) {
    return new RedeemCodeScanViewModel(resource, errorHandler, router);
  }
}
