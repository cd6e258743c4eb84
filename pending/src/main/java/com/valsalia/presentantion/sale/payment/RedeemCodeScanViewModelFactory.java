package com.valsalia.presentantion.sale.payment;

import com.valsalia.presentantion.router.Router;

import dagger.internal.Factory;
import dagger.internal.Provider;

import scanner.BarcodeScanner;
import errors.AppliedFilterDependencyProvider;

/**
 * Every get() resolves all three providers and builds a new RedeemCodeScanViewModel. Arguments
 * follow the constructor order: scanner, error handler, router.
 */
public final class RedeemCodeScanViewModelFactory implements Factory<RedeemCodeScanViewModel> {
  private final Provider<BarcodeScanner> resourceProvider;

  private final Provider<AppliedFilterDependencyProvider> errorHandlerProvider;

  private final Provider<Router> routerProvider;

  private RedeemCodeScanViewModelFactory(Provider<BarcodeScanner> resourceProvider,
      Provider<AppliedFilterDependencyProvider> errorHandlerProvider,
      Provider<Router> routerProvider) {
    this.resourceProvider = resourceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public RedeemCodeScanViewModel get() {
    return newInstance(resourceProvider.get(), errorHandlerProvider.get(), routerProvider.get());
  }

  public static RedeemCodeScanViewModelFactory create(Provider<BarcodeScanner> resourceProvider,
      Provider<AppliedFilterDependencyProvider> errorHandlerProvider,
      Provider<Router> routerProvider) {
    return new RedeemCodeScanViewModelFactory(resourceProvider, errorHandlerProvider, routerProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, for callers that skip the
   * providers.
   */
  public static RedeemCodeScanViewModel newInstance(BarcodeScanner resource,
      AppliedFilterDependencyProvider errorHandler, Router router) {
    return new RedeemCodeScanViewModel(resource, errorHandler, router);
  }
}
