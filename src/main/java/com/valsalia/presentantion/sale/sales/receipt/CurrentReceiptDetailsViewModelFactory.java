/*
 * Builds CurrentReceiptDetailsViewModel objects for Dagger's Factory contract from nine providers:
 * receipt observation, permissions, removing and opening receipt items, two routers, dining option
 * changes, payment status notification and a coroutine scope. create wraps the providers once.
 * Each get asks every provider for a value and hands the nine results to newInstance, which calls
 * the view model constructor. newInstance can also be called directly with ready objects when no
 * providers are involved. Arguments are positional throughout, so the orders in the fields, get
 * and newInstance must stay aligned with the view model constructor.
 */
package com.valsalia.presentantion.sale.sales.receipt;

import com.valsalia.domain.interactor.sale.ChangeCurrentReceiptDiningOptionCase;
import com.valsalia.domain.interactor.sale.ObserveCurrentReceiptDataCase;
import com.valsalia.domain.interactor.sale.OpenReceiptItemForProcessingCase;
import com.valsalia.domain.interactor.sale.RemoveReceiptItemCase;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.sale.flow.SaleRouter;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CurrentReceiptDetailsViewModelFactory implements Factory<CurrentReceiptDetailsViewModel> {
  /**
   * Providers are kept rather than resolved values, so each get call obtains its dependencies at
   * build time. Whether those are shared or fresh objects depends on how each provider is bound.
   */
  private final Provider<ObserveCurrentReceiptDataCase> observeCurrentReceiptDataCaseProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private final Provider<RemoveReceiptItemCase> removeReceiptItemCaseProvider;

  private final Provider<OpenReceiptItemForProcessingCase> openReceiptItemCaseProvider;

  private final Provider<ProcessingReceiptItemSmartRouter> smartRouterProvider;

  private final Provider<ChangeCurrentReceiptDiningOptionCase> changeDiningOptionCaseProvider;

  private final Provider<PaymentStatusNotifier> paymentStatusNotifierProvider;

  /**
   * Supplies the SaleRouter passed eighth, which newInstance receives as the parameter named
   * saleDorviVo.
   */
  private final Provider<SaleRouter> saleFlowProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Private, so instances come only from create. It stores the providers without calling them, so
   * nothing is resolved until get.
   */
  private CurrentReceiptDetailsViewModelFactory(
      Provider<ObserveCurrentReceiptDataCase> observeCurrentReceiptDataCaseProvider,
      Provider<PermissionService> permissionServiceProvider,
      Provider<RemoveReceiptItemCase> removeReceiptItemCaseProvider,
      Provider<OpenReceiptItemForProcessingCase> openReceiptItemCaseProvider,
      Provider<ProcessingReceiptItemSmartRouter> smartRouterProvider,
      Provider<ChangeCurrentReceiptDiningOptionCase> changeDiningOptionCaseProvider,
      Provider<PaymentStatusNotifier> paymentStatusNotifierProvider,
      Provider<SaleRouter> saleFlowProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.observeCurrentReceiptDataCaseProvider = observeCurrentReceiptDataCaseProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.removeReceiptItemCaseProvider = removeReceiptItemCaseProvider;
    this.openReceiptItemCaseProvider = openReceiptItemCaseProvider;
    this.smartRouterProvider = smartRouterProvider;
    this.changeDiningOptionCaseProvider = changeDiningOptionCaseProvider;
    this.paymentStatusNotifierProvider = paymentStatusNotifierProvider;
    this.saleFlowProvider = saleFlowProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CurrentReceiptDetailsViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in field order. An
    // exception from any one of them aborts construction before the view model exists.
    return newInstance(observeCurrentReceiptDataCaseProvider.get(), permissionServiceProvider.get(), removeReceiptItemCaseProvider.get(), openReceiptItemCaseProvider.get(), smartRouterProvider.get(), changeDiningOptionCaseProvider.get(), paymentStatusNotifierProvider.get(), saleFlowProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Static entry point that binds the nine providers to a new factory. It performs no null checks,
   * so a null provider fails only later, inside get.
   */
  public static CurrentReceiptDetailsViewModelFactory create(
      Provider<ObserveCurrentReceiptDataCase> observeCurrentReceiptDataCaseProvider,
      Provider<PermissionService> permissionServiceProvider,
      Provider<RemoveReceiptItemCase> removeReceiptItemCaseProvider,
      Provider<OpenReceiptItemForProcessingCase> openReceiptItemCaseProvider,
      Provider<ProcessingReceiptItemSmartRouter> smartRouterProvider,
      Provider<ChangeCurrentReceiptDiningOptionCase> changeDiningOptionCaseProvider,
      Provider<PaymentStatusNotifier> paymentStatusNotifierProvider,
      Provider<SaleRouter> saleFlowProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CurrentReceiptDetailsViewModelFactory(observeCurrentReceiptDataCaseProvider, permissionServiceProvider, removeReceiptItemCaseProvider, openReceiptItemCaseProvider, smartRouterProvider, changeDiningOptionCaseProvider, paymentStatusNotifierProvider, saleFlowProvider, coroutineScopeProvider);
  }

  /**
   * Direct construction path, also used by get. The nine arguments go to the view model
   * constructor in the order received, so that order must match the constructor's parameters
   * exactly.
   */
  public static CurrentReceiptDetailsViewModel newInstance(
      ObserveCurrentReceiptDataCase observeCurrentReceiptDataCase,
      PermissionService permissionService, RemoveReceiptItemCase removeReceiptItemCase,
      OpenReceiptItemForProcessingCase openReceiptItemForProcessingCase,
      ProcessingReceiptItemSmartRouter smartRouter,
      ChangeCurrentReceiptDiningOptionCase changeDiningOptionUseCase,
      PaymentStatusNotifier paymentStatusNotifier, SaleRouter saleDorviVo,
      CoroutineScope coroutineScope) {
    return new CurrentReceiptDetailsViewModel(observeCurrentReceiptDataCase, permissionService, removeReceiptItemCase, openReceiptItemForProcessingCase, smartRouter, changeDiningOptionUseCase, paymentStatusNotifier, saleDorviVo, coroutineScope);
  }
}
