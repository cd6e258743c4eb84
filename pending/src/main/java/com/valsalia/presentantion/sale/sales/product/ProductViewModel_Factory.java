package com.valsalia.presentantion.sale.sales.product;

import animation.ItemAnimationController;

import com.valsalia.domain.interactor.items.ObserveSaleDataCase;
import com.valsalia.domain.interactor.sale.ProductsDorviVo;
import com.valsalia.presentantion.sale.flow.SaleRouter;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sale.CategoryEventBus;
import sale.ProductSearchNotifier;
import sale.ScreenStateListener;
import sale.SearchQueryNotifier;

/**
 * Builds ProductViewModel from nine providers, and every get returns a new instance.
 */
public final class ProductViewModel_Factory implements Factory<ProductViewModel> {
  private final Provider<ObserveSaleDataCase> observeSaleDataCaseProvider;

  private final Provider<PaymentStatusNotifier> paymentStatusNotifierProvider;

  private final Provider<ScreenStateListener> screenStateListenerProvider;

  private final Provider<SaleRouter> saleRouterProvider;

  private final Provider<ProductSearchNotifier> productSearchNotifierProvider;

  private final Provider<CategoryEventBus> categoryEventBusProvider;

  /**
   * This field holds an ItemAnimationController even though it is named after ItemAnimationSource.
   * The view model receives the controller type.
   */
  private final Provider<ItemAnimationController> itemAnimationSourceProvider;

  private final Provider<SearchQueryNotifier> searchQueryNotifierProvider;

  private final Provider<ProductsDorviVo> productsDorviVoProvider;

  /**
   * All nine dependency types differ, so a mismatched order fails to compile instead of silently
   * wiring the wrong dependency.
   */
  private ProductViewModel_Factory(Provider<ObserveSaleDataCase> observeSaleDataCaseProvider,
      Provider<PaymentStatusNotifier> paymentStatusNotifierProvider,
      Provider<ScreenStateListener> screenStateListenerProvider, Provider<SaleRouter> saleRouterProvider,
      Provider<ProductSearchNotifier> productSearchNotifierProvider,
      Provider<CategoryEventBus> categoryEventBusProvider,
      Provider<ItemAnimationController> itemAnimationSourceProvider,
      Provider<SearchQueryNotifier> searchQueryNotifierProvider,
      Provider<ProductsDorviVo> productsDorviVoProvider) {
    this.observeSaleDataCaseProvider = observeSaleDataCaseProvider;
    this.paymentStatusNotifierProvider = paymentStatusNotifierProvider;
    this.screenStateListenerProvider = screenStateListenerProvider;
    this.saleRouterProvider = saleRouterProvider;
    this.productSearchNotifierProvider = productSearchNotifierProvider;
    this.categoryEventBusProvider = categoryEventBusProvider;
    this.itemAnimationSourceProvider = itemAnimationSourceProvider;
    this.searchQueryNotifierProvider = searchQueryNotifierProvider;
    this.productsDorviVoProvider = productsDorviVoProvider;
  }

  public static ProductViewModel_Factory create(
      Provider<ObserveSaleDataCase> observeSaleDataCaseProvider,
      Provider<PaymentStatusNotifier> paymentStatusNotifierProvider,
      Provider<ScreenStateListener> screenStateListenerProvider, Provider<SaleRouter> saleRouterProvider,
      Provider<ProductSearchNotifier> productSearchNotifierProvider,
      Provider<CategoryEventBus> categoryEventBusProvider,
      Provider<ItemAnimationController> itemAnimationSourceProvider,
      Provider<SearchQueryNotifier> searchQueryNotifierProvider,
      Provider<ProductsDorviVo> productsDorviVoProvider) {
    // This only stores the providers, and nothing is resolved until get runs.
    return new ProductViewModel_Factory(observeSaleDataCaseProvider, paymentStatusNotifierProvider, screenStateListenerProvider, saleRouterProvider, productSearchNotifierProvider, categoryEventBusProvider, itemAnimationSourceProvider, searchQueryNotifierProvider, productsDorviVoProvider);
  }

  public static ProductViewModel newInstance(ObserveSaleDataCase observeSaleDataCase,
      PaymentStatusNotifier paymentStatusNotifier, ScreenStateListener screenStateListener,
      SaleRouter saleRouter, ProductSearchNotifier productSearchNotifier,
      CategoryEventBus categoryEventBus, ItemAnimationController itemAnimationSource,
      SearchQueryNotifier searchQueryNotifier, ProductsDorviVo productsDorviVo) {
    // Arguments are positional and must follow the ProductViewModel constructor exactly. Adding a
    // dependency means updating the fields, the constructor, create, this method and get together.
    return new ProductViewModel(observeSaleDataCase, paymentStatusNotifier, screenStateListener, saleRouter, productSearchNotifier, categoryEventBus, itemAnimationSource, searchQueryNotifier, productsDorviVo);
  }

  @Override
  public ProductViewModel get() {
    // Each provider is queried once per call. Unscoped bindings give every view model fresh
    // instances, while scoped ones are reused across view models.
    return newInstance(observeSaleDataCaseProvider.get(), paymentStatusNotifierProvider.get(), screenStateListenerProvider.get(), saleRouterProvider.get(), productSearchNotifierProvider.get(), categoryEventBusProvider.get(), itemAnimationSourceProvider.get(), searchQueryNotifierProvider.get(), productsDorviVoProvider.get());
  }
}
