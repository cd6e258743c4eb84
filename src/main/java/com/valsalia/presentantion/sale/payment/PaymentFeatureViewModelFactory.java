/*
 * Dagger factory for PaymentFeatureViewModel, built from PaymentFeature.Dependencies, a Router and
 * a PaymentStatusNotifier. create() keeps the three providers, and get() resolves them and builds
 * the view model through newInstance().
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.presentantion.router.Router;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymentFeatureViewModelFactory implements Factory<PaymentFeatureViewModel> {
  private final Provider<PaymentFeature.Dependencies> dependenciesProvider;

  private final Provider<Router> routerProvider;

  private final Provider<PaymentStatusNotifier> notifierProvider;

  private PaymentFeatureViewModelFactory(Provider<PaymentFeature.Dependencies> dependenciesProvider,
      Provider<Router> routerProvider, Provider<PaymentStatusNotifier> notifierProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.routerProvider = routerProvider;
    this.notifierProvider = notifierProvider;
  }

  /**
   * Queries the dependencies, router and notifier providers once each, in that order, and returns
   * a new view model per call rather than a cached one.
   */
  @Override
  public PaymentFeatureViewModel get() {
    return newInstance(dependenciesProvider.get(), routerProvider.get(), notifierProvider.get());
  }

  public static PaymentFeatureViewModelFactory create(Provider<PaymentFeature.Dependencies> dependenciesProvider,
      Provider<Router> routerProvider, Provider<PaymentStatusNotifier> notifierProvider) {
    return new PaymentFeatureViewModelFactory(dependenciesProvider, routerProvider, notifierProvider);
  }

  /**
   * Direct construction from values already resolved. The argument order matches the view model
   * constructor, and since each type is distinct, a swap will not compile.
   */
  public static PaymentFeatureViewModel newInstance(PaymentFeature.Dependencies dependencies, Router router,
      PaymentStatusNotifier notifier) {
    return new PaymentFeatureViewModel(dependencies, router, notifier);
  }
}
