/*
 * Factory for TradeItemsScanBarcodeViewModel. It stores providers for the flow and an
 * ApplyBarcodeToEditedProduct, and each get() resolves both and builds a new view model through
 * newInstance.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.domain.interactor.tradeitems.ApplyBarcodeToEditedProduct;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScanBarcodeViewModelFactory implements Factory<TradeItemsScanBarcodeViewModel> {
  private final Provider<TradeItemsDorviVo> flow;

  private final Provider<ApplyBarcodeToEditedProduct> scanBarcodeCase;

  /**
   * Private, so create() is the only way to obtain a factory.
   */
  private ScanBarcodeViewModelFactory(Provider<TradeItemsDorviVo> flow,
      Provider<ApplyBarcodeToEditedProduct> scanBarcodeCase) {
    this.flow = flow;
    this.scanBarcodeCase = scanBarcodeCase;
  }

  @Override
  public TradeItemsScanBarcodeViewModel get() {
    // Resolves the flow first and then the barcode case. If either get() throws, no view model is
    // created.
    return newInstance(flow.get(), scanBarcodeCase.get());
  }

  public static ScanBarcodeViewModelFactory create(Provider<TradeItemsDorviVo> flow,
      Provider<ApplyBarcodeToEditedProduct> scanBarcodeCase) {
    return new ScanBarcodeViewModelFactory(flow, scanBarcodeCase);
  }

  public static TradeItemsScanBarcodeViewModel newInstance(TradeItemsDorviVo flow,
      ApplyBarcodeToEditedProduct scanBarcodeCase) {
    return new TradeItemsScanBarcodeViewModel(flow, scanBarcodeCase);
  }
}
