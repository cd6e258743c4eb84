/*
 * Builds OpenReceiptsViewModel instances from a screen value supplied at call time plus six
 * dependencies drawn from Dagger providers. create wires the providers once. get then pulls one
 * value from each provider and forwards everything to newInstance, which calls the view model
 * constructor. The screen is never held in a field, so one factory can serve many screens.
 */
package com.valsalia.presentantion.sale.sales.openreceipts;

import com.valsalia.domain.interactor.openreceipts.ObserveGroupedOpenReceiptsByQueryCase;
import com.valsalia.domain.interactor.openreceipts.RemoveOpenReceiptsCase;
import com.valsalia.domain.interactor.openreceipts.SetOpenReceiptAsCurrentByIdCase;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.sale.flow.SaleDestination;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * This class cannot implement the no-argument Factory interface, because get needs the screen;
 * OpenReceiptsViewModelFactoryImpl exposes it through OpenReceiptsViewModelFactory instead.
 */
public final class OpenReceiptsViewModel_Factory {
  private final Provider<ObserveGroupedOpenReceiptsByQueryCase> observeOpenReceiptsProvider;

  private final Provider<SetOpenReceiptAsCurrentByIdCase> setCurrentProvider;

  private final Provider<RemoveOpenReceiptsCase> removeProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private final Provider<SaleRouter> saleFlowProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private OpenReceiptsViewModel_Factory(
      Provider<ObserveGroupedOpenReceiptsByQueryCase> observeOpenReceiptsProvider,
      Provider<SetOpenReceiptAsCurrentByIdCase> setCurrentProvider,
      Provider<RemoveOpenReceiptsCase> removeProvider,
      Provider<PermissionService> permissionServiceProvider,
      Provider<SaleRouter> saleFlowProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.observeOpenReceiptsProvider = observeOpenReceiptsProvider;
    this.setCurrentProvider = setCurrentProvider;
    this.removeProvider = removeProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.saleFlowProvider = saleFlowProvider;
    this.scopeProvider = scopeProvider;
  }

  public static OpenReceiptsViewModel_Factory create(
      Provider<ObserveGroupedOpenReceiptsByQueryCase> observeOpenReceiptsProvider,
      Provider<SetOpenReceiptAsCurrentByIdCase> setCurrentProvider,
      Provider<RemoveOpenReceiptsCase> removeProvider,
      Provider<PermissionService> permissionServiceProvider, Provider<SaleRouter> saleFlowProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new OpenReceiptsViewModel_Factory(observeOpenReceiptsProvider, setCurrentProvider, removeProvider, permissionServiceProvider, saleFlowProvider, scopeProvider);
  }

  public static OpenReceiptsViewModel newInstance(SaleDestination.SetOnline screen,
      ObserveGroupedOpenReceiptsByQueryCase observeOpenReceipts,
      SetOpenReceiptAsCurrentByIdCase setCurrentByIdCase,
      RemoveOpenReceiptsCase removeOpenReceiptsCase, PermissionService permissionService,
      SaleRouter saleFlow, CoroutineScope scope) {
    // Arguments are passed positionally, so their order here must match the OpenReceiptsViewModel
    // constructor parameter by parameter.
    return new OpenReceiptsViewModel(screen, observeOpenReceipts, setCurrentByIdCase, removeOpenReceiptsCase, permissionService, saleFlow, scope);
  }

  public OpenReceiptsViewModel get(SaleDestination.SetOnline screen) {
    // Each call asks every provider for a value afresh. Whether two view models share a use case
    // or a coroutine scope depends on how each provider is bound, not on this class.
    return newInstance(screen, observeOpenReceiptsProvider.get(), setCurrentProvider.get(), removeProvider.get(), permissionServiceProvider.get(), saleFlowProvider.get(), scopeProvider.get());
  }
}
