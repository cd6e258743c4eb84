/*
 * Dagger factory for TransactionStatusViewModel, which takes seven dependencies: a StringProvider,
 * a RunOrGetTransactionStatusCase, a StorePackageCase, an OpenBackOfficeUrlPaymentTypeCase, a
 * CancelCurrentTransactionCase, an ObserveReaderCase and a Router. create() keeps the seven
 * providers, get() resolves them, and newInstance() passes the values to the constructor in that
 * same order.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.interactor.apps.StorePackageCase;
import com.valsalia.domain.interactor.sale.CancelCurrentTransactionCase;
import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase;
import com.valsalia.domain.interactor.settings.ObserveReaderCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;
import com.valsalia.presentantion.core.StringProvider;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransactionStatusViewModelFactory implements Factory<TransactionStatusViewModel> {
  /**
   * Yields the StringProvider that the view model receives as its resources argument.
   */
  private final Provider<StringProvider> resourcesProvider;

  private final Provider<RunOrGetTransactionStatusCase> runOrGetTransactionStatusCaseProvider;

  /**
   * Supplies a StorePackageCase; when wiring, go by this type rather than the field name.
   */
  private final Provider<StorePackageCase> openAppInPlayStoreCaseProvider;

  private final Provider<OpenBackOfficeUrlPaymentTypeCase> openBackOfficeUrlPaymentTypeCaseProvider;

  private final Provider<CancelCurrentTransactionCase> cancelCurrentTransactionCaseProvider;

  /**
   * Supplies an ObserveReaderCase, whatever the field name suggests.
   */
  private final Provider<ObserveReaderCase> observeBluetoothFirmwareUpdateCaseProvider;

  private final Provider<Router> routerProvider;

  /**
   * Private; instances come only from create(), which passes the providers through unchanged.
   */
  private TransactionStatusViewModelFactory(Provider<StringProvider> resourcesProvider,
      Provider<RunOrGetTransactionStatusCase> runOrGetTransactionStatusCaseProvider,
      Provider<StorePackageCase> openAppInPlayStoreCaseProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> openBackOfficeUrlPaymentTypeCaseProvider,
      Provider<CancelCurrentTransactionCase> cancelCurrentTransactionCaseProvider,
      Provider<ObserveReaderCase> observeBluetoothFirmwareUpdateCaseProvider,
      Provider<Router> routerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.runOrGetTransactionStatusCaseProvider = runOrGetTransactionStatusCaseProvider;
    this.openAppInPlayStoreCaseProvider = openAppInPlayStoreCaseProvider;
    this.openBackOfficeUrlPaymentTypeCaseProvider = openBackOfficeUrlPaymentTypeCaseProvider;
    this.cancelCurrentTransactionCaseProvider = cancelCurrentTransactionCaseProvider;
    this.observeBluetoothFirmwareUpdateCaseProvider = observeBluetoothFirmwareUpdateCaseProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public TransactionStatusViewModel get() {
    // Queries all seven providers left to right, each once. A provider that throws stops the later
    // ones from being called and no view model is returned; every successful call builds a new
    // one.
    return newInstance(resourcesProvider.get(), runOrGetTransactionStatusCaseProvider.get(), openAppInPlayStoreCaseProvider.get(), openBackOfficeUrlPaymentTypeCaseProvider.get(), cancelCurrentTransactionCaseProvider.get(), observeBluetoothFirmwareUpdateCaseProvider.get(), routerProvider.get());
  }

  /**
   * Stores the providers without resolving any; resolution waits until get().
   */
  public static TransactionStatusViewModelFactory create(
      Provider<StringProvider> resourcesProvider,
      Provider<RunOrGetTransactionStatusCase> runOrGetTransactionStatusCaseProvider,
      Provider<StorePackageCase> openAppInPlayStoreCaseProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> openBackOfficeUrlPaymentTypeCaseProvider,
      Provider<CancelCurrentTransactionCase> cancelCurrentTransactionCaseProvider,
      Provider<ObserveReaderCase> observeBluetoothFirmwareUpdateCaseProvider,
      Provider<Router> routerProvider) {
    return new TransactionStatusViewModelFactory(resourcesProvider, runOrGetTransactionStatusCaseProvider, openAppInPlayStoreCaseProvider, openBackOfficeUrlPaymentTypeCaseProvider, cancelCurrentTransactionCaseProvider, observeBluetoothFirmwareUpdateCaseProvider, routerProvider);
  }

  /**
   * All seven parameter types differ, so any reordering against the view model constructor is
   * caught at compile time. The values are forwarded in exactly this order.
   */
  public static TransactionStatusViewModel newInstance(StringProvider resources,
      RunOrGetTransactionStatusCase runOrGetTransactionStatusCase,
      StorePackageCase openAppInPlayStoreCase,
      OpenBackOfficeUrlPaymentTypeCase openBackOfficeUrlPaymentTypeCase,
      CancelCurrentTransactionCase cancelCurrentTransactionCase,
      ObserveReaderCase observeBluetoothFirmwareUpdateCase, Router router) {
    return new TransactionStatusViewModel(resources, runOrGetTransactionStatusCase, openAppInPlayStoreCase, openBackOfficeUrlPaymentTypeCase, cancelCurrentTransactionCase, observeBluetoothFirmwareUpdateCase, router);
  }
}
