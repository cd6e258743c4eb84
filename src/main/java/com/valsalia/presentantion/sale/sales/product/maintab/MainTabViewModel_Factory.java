/*
 * Builds MainTabViewModel instances for the dependency graph from six providers. A factory is made
 * only through create, which stores the providers without resolving them. Each get then asks every
 * provider for its value and hands the six results, in constructor order, to newInstance, which
 * calls the MainTabViewModel constructor. Because resolution waits until get, the graph can hold
 * this factory before any dependency has been built.
 */
package com.valsalia.presentantion.sale.sales.product.maintab;

import dependencies.AppliedFilterDependencyProvider;
import sale.ProductEventBus;
import com.valsalia.domain.interactor.items.ObserveMainTabItemsCase;
import com.valsalia.presentantion.MainDorviVo;
import com.valsalia.presentantion.sale.flow.SaleRouter;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainTabViewModel_Factory implements Factory<MainTabViewModel> {
  private final Provider<ObserveMainTabItemsCase> itemsCase;

  private final Provider<ProductEventBus> presenterProvider;

  private final Provider<SaleRouter> flowProvider;

  private final Provider<TradeItemsDorviVo> tradeItemsFlowProvider;

  private final Provider<MainDorviVo> receiptFlowProvider;

  private final Provider<AppliedFilterDependencyProvider> stateHolderProvider;

  /**
   * Private, so create is the single entry point; it only stores the providers and calls none of
   * them.
   */
  private MainTabViewModel_Factory(Provider<ObserveMainTabItemsCase> itemsCase,
      Provider<ProductEventBus> presenterProvider,
      Provider<SaleRouter> flowProvider,
      Provider<TradeItemsDorviVo> tradeItemsFlowProvider,
      Provider<MainDorviVo> receiptFlowProvider,
      Provider<AppliedFilterDependencyProvider> stateHolderProvider) {
    this.itemsCase = itemsCase;
    this.presenterProvider = presenterProvider;
    this.flowProvider = flowProvider;
    this.tradeItemsFlowProvider = tradeItemsFlowProvider;
    this.receiptFlowProvider = receiptFlowProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public MainTabViewModel get() {
    // Argument order follows the newInstance parameters, and the six types all differ, so a
    // swapped argument fails to compile instead of wiring the wrong object.
    return newInstance(itemsCase.get(), presenterProvider.get(), flowProvider.get(), tradeItemsFlowProvider.get(), receiptFlowProvider.get(), stateHolderProvider.get());
  }

  public static MainTabViewModel_Factory create(
      Provider<ObserveMainTabItemsCase> itemsCase,
      Provider<ProductEventBus> presenterProvider,
      Provider<SaleRouter> flowProvider,
      Provider<TradeItemsDorviVo> tradeItemsFlowProvider,
      Provider<MainDorviVo> receiptFlowProvider,
      Provider<AppliedFilterDependencyProvider> stateHolderProvider) {
    return new MainTabViewModel_Factory(itemsCase, presenterProvider, flowProvider, tradeItemsFlowProvider, receiptFlowProvider, stateHolderProvider);
  }

  /**
   * Static, so a caller holding already-resolved values can build the view model without a
   * factory; each call constructs a new MainTabViewModel.
   */
  public static MainTabViewModel newInstance(ObserveMainTabItemsCase observeItemsCase, ProductEventBus addSaleItemNotifier, SaleRouter saleRouter, TradeItemsDorviVo tradeItemsRouter, MainDorviVo menuDorviVo, AppliedFilterDependencyProvider editFavoritesDependencyProvider) {
    return new MainTabViewModel(observeItemsCase, addSaleItemNotifier, saleRouter, tradeItemsRouter, menuDorviVo, editFavoritesDependencyProvider);
  }
}
