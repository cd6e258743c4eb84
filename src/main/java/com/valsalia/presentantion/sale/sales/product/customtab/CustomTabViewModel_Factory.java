package com.valsalia.presentantion.sale.sales.product.customtab;

import com.valsalia.domain.Placement;
import com.valsalia.domain.interactor.items.DeleteSaleItemCase;
import com.valsalia.domain.interactor.items.MoveCustomTabSaleItemCase;
import com.valsalia.domain.interactor.items.ObserveCustomTabItemsCase;
import com.valsalia.domain.interactor.items.ObserveTabDataCase;
import com.valsalia.domain.repository.ProcessingReceiptRepository;
import com.valsalia.presentantion.flow2.PermissionExecutor;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Provider;

import sale.CategoryEventBus;
import sale.ProductEventBus;

/**
 * Not a Factory: each view model shows the custom tab its caller passes to get.
 */
public final class CustomTabViewModel_Factory {
  private final Provider<ObserveCustomTabItemsCase> observeCustomTabItemsCaseProvider;

  private final Provider<ObserveTabDataCase> observeTabDataCaseProvider;

  private final Provider<ProcessingReceiptRepository> processingReceiptStateRepositoryProvider;

  private final Provider<MoveCustomTabSaleItemCase> moveCustomTabSaleItemCaseProvider;

  private final Provider<DeleteSaleItemCase> deleteSaleItemCaseProvider;

  private final Provider<PermissionExecutor> permissionExecutorProvider;

  private final Provider<SaleDorviVo> routerProvider;

  private final Provider<CategoryEventBus> categoryNavigationNotifierProvider;

  private final Provider<ProductEventBus> addSaleItemNotifierProvider;

  private CustomTabViewModel_Factory(
      Provider<ObserveCustomTabItemsCase> observeCustomTabItemsCaseProvider,
      Provider<ObserveTabDataCase> observeTabDataCaseProvider,
      Provider<ProcessingReceiptRepository> processingReceiptStateRepositoryProvider,
      Provider<MoveCustomTabSaleItemCase> moveCustomTabSaleItemCaseProvider,
      Provider<DeleteSaleItemCase> deleteSaleItemCaseProvider,
      Provider<PermissionExecutor> permissionExecutorProvider,
      Provider<SaleDorviVo> routerProvider,
      Provider<CategoryEventBus> categoryNavigationNotifierProvider,
      Provider<ProductEventBus> addSaleItemNotifierProvider) {
    this.observeCustomTabItemsCaseProvider = observeCustomTabItemsCaseProvider;
    this.observeTabDataCaseProvider = observeTabDataCaseProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.moveCustomTabSaleItemCaseProvider = moveCustomTabSaleItemCaseProvider;
    this.deleteSaleItemCaseProvider = deleteSaleItemCaseProvider;
    this.permissionExecutorProvider = permissionExecutorProvider;
    this.routerProvider = routerProvider;
    this.categoryNavigationNotifierProvider = categoryNavigationNotifierProvider;
    this.addSaleItemNotifierProvider = addSaleItemNotifierProvider;
  }

  public static CustomTabViewModel_Factory create(
      Provider<ObserveCustomTabItemsCase> observeCustomTabItemsCaseProvider,
      Provider<ObserveTabDataCase> observeTabDataCaseProvider,
      Provider<ProcessingReceiptRepository> processingReceiptStateRepositoryProvider,
      Provider<MoveCustomTabSaleItemCase> moveCustomTabSaleItemCaseProvider,
      Provider<DeleteSaleItemCase> deleteSaleItemCaseProvider,
      Provider<PermissionExecutor> permissionExecutorProvider,
      Provider<SaleDorviVo> routerProvider,
      Provider<CategoryEventBus> categoryNavigationNotifierProvider,
      Provider<ProductEventBus> addSaleItemNotifierProvider) {
    return new CustomTabViewModel_Factory(observeCustomTabItemsCaseProvider, observeTabDataCaseProvider,
        processingReceiptStateRepositoryProvider, moveCustomTabSaleItemCaseProvider, deleteSaleItemCaseProvider,
        permissionExecutorProvider, routerProvider, categoryNavigationNotifierProvider, addSaleItemNotifierProvider);
  }

  public static CustomTabViewModel newInstance(Placement.Custom tab,
      ObserveCustomTabItemsCase observeCustomTabItemsCase, ObserveTabDataCase observeTabDataCase,
      ProcessingReceiptRepository processingReceiptStateRepository,
      MoveCustomTabSaleItemCase moveCustomTabSaleItemCase, DeleteSaleItemCase deleteSaleItemCase,
      PermissionExecutor permissionExecutor, SaleDorviVo router,
      CategoryEventBus categoryNavigationNotifier, ProductEventBus addSaleItemNotifier) {
    return new CustomTabViewModel(tab, observeCustomTabItemsCase, observeTabDataCase,
        processingReceiptStateRepository, moveCustomTabSaleItemCase, deleteSaleItemCase, permissionExecutor,
        router, categoryNavigationNotifier, addSaleItemNotifier);
  }

  public CustomTabViewModel get(Placement.Custom tab) {
    return newInstance(tab, observeCustomTabItemsCaseProvider.get(), observeTabDataCaseProvider.get(),
        processingReceiptStateRepositoryProvider.get(), moveCustomTabSaleItemCaseProvider.get(),
        deleteSaleItemCaseProvider.get(), permissionExecutorProvider.get(), routerProvider.get(),
        categoryNavigationNotifierProvider.get(), addSaleItemNotifierProvider.get());
  }
}
