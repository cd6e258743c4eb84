package com.valsalia.presentantion.sale.activity;

import com.valsalia.domain.interactor.main.DisableEmailNotConfirmedCase;
import com.valsalia.domain.interactor.main.ReSendEmailCase;
import com.valsalia.domain.interactor.sale.AddGlobalDiscountCase;
import com.valsalia.domain.interactor.sale.AddReceiptItemByBarcodeCase;
import com.valsalia.domain.interactor.sale.AddReceiptItemCase;
import com.valsalia.domain.interactor.sale.MainTabModeInteractor;
import com.valsalia.domain.interactor.sale.ObserveItemAddingToCurrentReceiptCase;
import com.valsalia.domain.interactor.sale.ObserveOwnerEmailParamsCase;
import com.valsalia.domain.interactor.settings.DisconnectReaderCase;
import com.valsalia.domain.interactor.settings.InstallValsaliaBluetoothFirmwareUpdateCase;
import com.valsalia.domain.interactor.settings.ObserveReaderCase;
import com.valsalia.presentantion.flow2.PermissionExecutor;
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector;
import com.valsalia.presentantion.sale.flow.SaleRouter;
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;
import dagger.internal.Factory;
import dagger.internal.Provider;
import scanner.BarcodeScanner;
import animation.AnimatorNotifier;
import sale.ProductEventBus;
import sale.ProductSearchNotifier;
import sale.ScreenStateListener;

/**
 * Builds a new SaleViewModel on each get(), from the providers handed to create().
 */
public final class SaleViewModel_Factory implements Factory<SaleViewModel> {
  private final Provider<SaleRouter> dorviVoProvider;
  private final Provider<ObserveOwnerEmailParamsCase> observeOwnerEmailParamsCaseProvider;
  private final Provider<AddReceiptItemByBarcodeCase> addReceiptItemByBarcodeCaseProvider;
  private final Provider<MainTabModeInteractor> observeCurrentTabAndMainTabAnimationModeCaseProvider;
  private final Provider<ObserveItemAddingToCurrentReceiptCase> observeItemAddingToCurrentReceiptProvider;
  private final Provider<ReSendEmailCase> reSendEmailCaseProvider;
  private final Provider<ProductSearchNotifier> productSearchNotifierProvider;
  private final Provider<DisableEmailNotConfirmedCase> disableEmailNotConfirmedCaseProvider;
  private final Provider<ScreenStateListener> saleScreenStateListenerProvider;
  private final Provider<AnimatorNotifier> saleItemAnimatorNotifierProvider;
  private final Provider<ProcessingReceiptItemSmartRouter> smartRouterProvider;
  private final Provider<BarcodeScanner> barcodeScannerProvider;
  private final Provider<ObserveReaderCase> observeValsaliaBluetoothFirmwareUpdateCaseProvider;
  private final Provider<InstallValsaliaBluetoothFirmwareUpdateCase> installValsaliaBluetoothFirmwareUpdateCaseProvider;
  private final Provider<DisconnectReaderCase> dismissValsaliaBluetoothFirmwareUpdateCaseProvider;
  private final Provider<ValsaliaPaymentEagerConnector> eagerConnectorProvider;
  private final Provider<ProductEventBus> addSaleItemNotifierProvider;
  private final Provider<AddReceiptItemCase> addReceiptItemProvider;
  private final Provider<AddGlobalDiscountCase> addGlobalDiscountCaseProvider;
  private final Provider<PermissionExecutor> permissionExecutorProvider;

  private SaleViewModel_Factory(Provider<SaleRouter> dorviVoProvider, Provider<ObserveOwnerEmailParamsCase> observeOwnerEmailParamsCaseProvider, Provider<AddReceiptItemByBarcodeCase> addReceiptItemByBarcodeCaseProvider, Provider<MainTabModeInteractor> observeCurrentTabAndMainTabAnimationModeCaseProvider, Provider<ObserveItemAddingToCurrentReceiptCase> observeItemAddingToCurrentReceiptProvider, Provider<ReSendEmailCase> reSendEmailCaseProvider, Provider<ProductSearchNotifier> productSearchNotifierProvider, Provider<DisableEmailNotConfirmedCase> disableEmailNotConfirmedCaseProvider, Provider<ScreenStateListener> saleScreenStateListenerProvider, Provider<AnimatorNotifier> saleItemAnimatorNotifierProvider, Provider<ProcessingReceiptItemSmartRouter> smartRouterProvider, Provider<BarcodeScanner> barcodeScannerProvider, Provider<ObserveReaderCase> observeValsaliaBluetoothFirmwareUpdateCaseProvider, Provider<InstallValsaliaBluetoothFirmwareUpdateCase> installValsaliaBluetoothFirmwareUpdateCaseProvider, Provider<DisconnectReaderCase> dismissValsaliaBluetoothFirmwareUpdateCaseProvider, Provider<ValsaliaPaymentEagerConnector> eagerConnectorProvider, Provider<ProductEventBus> addSaleItemNotifierProvider, Provider<AddReceiptItemCase> addReceiptItemProvider, Provider<AddGlobalDiscountCase> addGlobalDiscountCaseProvider, Provider<PermissionExecutor> permissionExecutorProvider) {
    this.dorviVoProvider = dorviVoProvider;
    this.observeOwnerEmailParamsCaseProvider = observeOwnerEmailParamsCaseProvider;
    this.addReceiptItemByBarcodeCaseProvider = addReceiptItemByBarcodeCaseProvider;
    this.observeCurrentTabAndMainTabAnimationModeCaseProvider = observeCurrentTabAndMainTabAnimationModeCaseProvider;
    this.observeItemAddingToCurrentReceiptProvider = observeItemAddingToCurrentReceiptProvider;
    this.reSendEmailCaseProvider = reSendEmailCaseProvider;
    this.productSearchNotifierProvider = productSearchNotifierProvider;
    this.disableEmailNotConfirmedCaseProvider = disableEmailNotConfirmedCaseProvider;
    this.saleScreenStateListenerProvider = saleScreenStateListenerProvider;
    this.saleItemAnimatorNotifierProvider = saleItemAnimatorNotifierProvider;
    this.smartRouterProvider = smartRouterProvider;
    this.barcodeScannerProvider = barcodeScannerProvider;
    this.observeValsaliaBluetoothFirmwareUpdateCaseProvider = observeValsaliaBluetoothFirmwareUpdateCaseProvider;
    this.installValsaliaBluetoothFirmwareUpdateCaseProvider = installValsaliaBluetoothFirmwareUpdateCaseProvider;
    this.dismissValsaliaBluetoothFirmwareUpdateCaseProvider = dismissValsaliaBluetoothFirmwareUpdateCaseProvider;
    this.eagerConnectorProvider = eagerConnectorProvider;
    this.addSaleItemNotifierProvider = addSaleItemNotifierProvider;
    this.addReceiptItemProvider = addReceiptItemProvider;
    this.addGlobalDiscountCaseProvider = addGlobalDiscountCaseProvider;
    this.permissionExecutorProvider = permissionExecutorProvider;
  }

  @Override
  public SaleViewModel get() {
    return newInstance(dorviVoProvider.get(), observeOwnerEmailParamsCaseProvider.get(), addReceiptItemByBarcodeCaseProvider.get(), observeCurrentTabAndMainTabAnimationModeCaseProvider.get(), observeItemAddingToCurrentReceiptProvider.get(), reSendEmailCaseProvider.get(), productSearchNotifierProvider.get(), disableEmailNotConfirmedCaseProvider.get(), saleScreenStateListenerProvider.get(), saleItemAnimatorNotifierProvider.get(), smartRouterProvider.get(), barcodeScannerProvider.get(), observeValsaliaBluetoothFirmwareUpdateCaseProvider.get(), installValsaliaBluetoothFirmwareUpdateCaseProvider.get(), dismissValsaliaBluetoothFirmwareUpdateCaseProvider.get(), eagerConnectorProvider.get(), addSaleItemNotifierProvider.get(), addReceiptItemProvider.get(), addGlobalDiscountCaseProvider.get(), permissionExecutorProvider.get());
  }

  public static SaleViewModel_Factory create(Provider<SaleRouter> dorviVoProvider, Provider<ObserveOwnerEmailParamsCase> observeOwnerEmailParamsCaseProvider, Provider<AddReceiptItemByBarcodeCase> addReceiptItemByBarcodeCaseProvider, Provider<MainTabModeInteractor> observeCurrentTabAndMainTabAnimationModeCaseProvider, Provider<ObserveItemAddingToCurrentReceiptCase> observeItemAddingToCurrentReceiptProvider, Provider<ReSendEmailCase> reSendEmailCaseProvider, Provider<ProductSearchNotifier> productSearchNotifierProvider, Provider<DisableEmailNotConfirmedCase> disableEmailNotConfirmedCaseProvider, Provider<ScreenStateListener> saleScreenStateListenerProvider, Provider<AnimatorNotifier> saleItemAnimatorNotifierProvider, Provider<ProcessingReceiptItemSmartRouter> smartRouterProvider, Provider<BarcodeScanner> barcodeScannerProvider, Provider<ObserveReaderCase> observeValsaliaBluetoothFirmwareUpdateCaseProvider, Provider<InstallValsaliaBluetoothFirmwareUpdateCase> installValsaliaBluetoothFirmwareUpdateCaseProvider, Provider<DisconnectReaderCase> dismissValsaliaBluetoothFirmwareUpdateCaseProvider, Provider<ValsaliaPaymentEagerConnector> eagerConnectorProvider, Provider<ProductEventBus> addSaleItemNotifierProvider, Provider<AddReceiptItemCase> addReceiptItemProvider, Provider<AddGlobalDiscountCase> addGlobalDiscountCaseProvider, Provider<PermissionExecutor> permissionExecutorProvider) {
    return new SaleViewModel_Factory(dorviVoProvider, observeOwnerEmailParamsCaseProvider, addReceiptItemByBarcodeCaseProvider, observeCurrentTabAndMainTabAnimationModeCaseProvider, observeItemAddingToCurrentReceiptProvider, reSendEmailCaseProvider, productSearchNotifierProvider, disableEmailNotConfirmedCaseProvider, saleScreenStateListenerProvider, saleItemAnimatorNotifierProvider, smartRouterProvider, barcodeScannerProvider, observeValsaliaBluetoothFirmwareUpdateCaseProvider, installValsaliaBluetoothFirmwareUpdateCaseProvider, dismissValsaliaBluetoothFirmwareUpdateCaseProvider, eagerConnectorProvider, addSaleItemNotifierProvider, addReceiptItemProvider, addGlobalDiscountCaseProvider, permissionExecutorProvider);
  }

  public static SaleViewModel newInstance(SaleRouter dorviVo, ObserveOwnerEmailParamsCase observeOwnerEmailParamsCase, AddReceiptItemByBarcodeCase addReceiptItemByBarcodeCase, MainTabModeInteractor observeCurrentTabAndMainTabAnimationModeCase, ObserveItemAddingToCurrentReceiptCase observeItemAddingToCurrentReceipt, ReSendEmailCase reSendEmailCase, ProductSearchNotifier productSearchNotifier, DisableEmailNotConfirmedCase disableEmailNotConfirmedCase, ScreenStateListener saleScreenStateListener, AnimatorNotifier saleItemAnimatorNotifier, ProcessingReceiptItemSmartRouter smartRouter, BarcodeScanner barcodeScanner, ObserveReaderCase observeValsaliaBluetoothFirmwareUpdateCase, InstallValsaliaBluetoothFirmwareUpdateCase installValsaliaBluetoothFirmwareUpdateCase, DisconnectReaderCase dismissValsaliaBluetoothFirmwareUpdateCase, ValsaliaPaymentEagerConnector eagerConnector, ProductEventBus addSaleItemNotifier, AddReceiptItemCase addReceiptItem, AddGlobalDiscountCase addGlobalDiscountCase, PermissionExecutor permissionExecutor) {
    return new SaleViewModel(dorviVo, observeOwnerEmailParamsCase, addReceiptItemByBarcodeCase, observeCurrentTabAndMainTabAnimationModeCase, observeItemAddingToCurrentReceipt, reSendEmailCase, productSearchNotifier, disableEmailNotConfirmedCase, saleScreenStateListener, saleItemAnimatorNotifier, smartRouter, barcodeScanner, observeValsaliaBluetoothFirmwareUpdateCase, installValsaliaBluetoothFirmwareUpdateCase, dismissValsaliaBluetoothFirmwareUpdateCase, eagerConnector, addSaleItemNotifier, addReceiptItem, addGlobalDiscountCase, permissionExecutor);
  }
}
