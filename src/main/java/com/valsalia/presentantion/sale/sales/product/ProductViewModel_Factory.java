/*
 * Supplies ProductViewModel instances for Dagger from nine dependency providers: use cases that
 * observe sale data and notification state, notifiers and event buses, a router, a search query
 * holder and a ProductsDorviVo. create stores the providers. Each get resolves every provider once
 * and hands the results to newInstance, which calls the view model constructor in a fixed order.
 */
package com.valsalia.presentantion.sale.sales.product;

import app.permission.ProductsDorviVo;
import app.providers.SearchQueryHolder;

import com.valsalia.domain.interactor.items.ObserveSaleDataCase;
import com.valsalia.domain.interactor.sale.ObserveNotificationState;
import com.valsalia.presentantion.sale.flow.SaleRouter;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sale.CategoryEventBus;
import sale.ProductSearchNotifier;
import sale.ScreenStateListener;

/**
 * Implements Factory with a no-argument get because no value is supplied per call.
 */
public final class ProductViewModel_Factory implements Factory<ProductViewModel> {
  /**
   * Each field holds a provider rather than a value, so nothing is resolved until get is called.
   */
  private final Provider<ObserveSaleDataCase> observeSaleDataCaseProvider;

  private final Provider<PaymentStatusNotifier> paymentStatusNotifierProvider;

  private final Provider<ScreenStateListener> screenStateListenerProvider;

  private final Provider<SaleRouter> saleRouterProvider;

  private final Provider<ProductSearchNotifier> productSearchNotifierProvider;

  private final Provider<CategoryEventBus> categoryEventBusProvider;

  private final Provider<ProductsDorviVo> productsDorviVoProvider;

  private final Provider<SearchQueryHolder> searchQueryNotifierProvider;

  private final Provider<ObserveNotificationState> observeNotificationStateProvider;

  /**
   * Private; callers go through create.
   */
  private ProductViewModel_Factory(Provider<ObserveSaleDataCase> observeSaleDataCaseProvider,
      Provider<PaymentStatusNotifier> paymentStatusNotifierProvider,
      Provider<ScreenStateListener> screenStateListenerProvider, Provider<SaleRouter> saleRouterProvider,
      Provider<ProductSearchNotifier> productSearchNotifierProvider,
      Provider<CategoryEventBus> categoryEventBusProvider,
      Provider<ProductsDorviVo> productsDorviVoProvider,
      Provider<SearchQueryHolder> searchQueryNotifierProvider,
      Provider<ObserveNotificationState> observeNotificationStateProvider) {
    this.observeSaleDataCaseProvider = observeSaleDataCaseProvider;
    this.paymentStatusNotifierProvider = paymentStatusNotifierProvider;
    this.screenStateListenerProvider = screenStateListenerProvider;
    this.saleRouterProvider = saleRouterProvider;
    this.productSearchNotifierProvider = productSearchNotifierProvider;
    this.categoryEventBusProvider = categoryEventBusProvider;
    this.productsDorviVoProvider = productsDorviVoProvider;
    this.searchQueryNotifierProvider = searchQueryNotifierProvider;
    this.observeNotificationStateProvider = observeNotificationStateProvider;
  }

  public static ProductViewModel_Factory create(
      Provider<ObserveSaleDataCase> observeSaleDataCaseProvider,
      Provider<PaymentStatusNotifier> paymentStatusNotifierProvider,
      Provider<ScreenStateListener> screenStateListenerProvider, Provider<SaleRouter> saleRouterProvider,
      Provider<ProductSearchNotifier> productSearchNotifierProvider,
      Provider<CategoryEventBus> categoryEventBusProvider,
      Provider<ProductsDorviVo> productsDorviVoProvider,
      Provider<SearchQueryHolder> searchQueryNotifierProvider,
      Provider<ObserveNotificationState> observeNotificationStateProvider) {
    return new ProductViewModel_Factory(observeSaleDataCaseProvider, paymentStatusNotifierProvider, screenStateListenerProvider, saleRouterProvider, productSearchNotifierProvider, categoryEventBusProvider, productsDorviVoProvider, searchQueryNotifierProvider, observeNotificationStateProvider);
  }

  /**
   * Static, so a caller holding all nine dependencies can build a view model without any
   * providers.
   */
  public static ProductViewModel newInstance(ObserveSaleDataCase observeSaleDataCase,
      PaymentStatusNotifier paymentStatusNotifier, ScreenStateListener screenStateListener,
      SaleRouter saleRouter, ProductSearchNotifier productSearchNotifier,
      CategoryEventBus categoryEventBus, ProductsDorviVo productsDorviVo,
      SearchQueryHolder searchQueryNotifier, ObserveNotificationState observeNotificationState) {
    // Positional call: the argument order must match ProductViewModel's constructor, with the nine
    // parameters in this sequence.
    return new ProductViewModel(observeSaleDataCase, paymentStatusNotifier, screenStateListener, saleRouter, productSearchNotifier, categoryEventBus, productsDorviVo, searchQueryNotifier, observeNotificationState);
  }

  @Override
  public ProductViewModel get() {
    // All nine providers are resolved on every call, in the listed order, so any work a provider
    // does runs each time a view model is built. Whether instances are shared between view models
    // depends on each binding's scope.
    return newInstance(observeSaleDataCaseProvider.get(), paymentStatusNotifierProvider.get(), screenStateListenerProvider.get(), saleRouterProvider.get(), productSearchNotifierProvider.get(), categoryEventBusProvider.get(), productsDorviVoProvider.get(), searchQueryNotifierProvider.get(), observeNotificationStateProvider.get());
  }
}
