/*
 * Creates TradeItemsScanBarcodeViewModel from two providers, the flow object and the set-barcode
 * use case. create builds the factory. Each get resolves both providers and passes them to
 * createViewModel, which calls the constructor, so every call yields a new view model.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.domain.interactor.tradeitems.SetBarcodeCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScanBarcodeViewModelFactory implements Factory<TradeItemsScanBarcodeViewModel> {
  private final Provider<TradeItemsDorviVo> flowProvider;

  private final Provider<SetBarcodeCase> setBarcodeProvider;

  private ScanBarcodeViewModelFactory(Provider<TradeItemsDorviVo> flowProvider,
      Provider<SetBarcodeCase> setBarcodeProvider) {
    this.flowProvider = flowProvider;
    this.setBarcodeProvider = setBarcodeProvider;
  }

  @Override
  public TradeItemsScanBarcodeViewModel get() {
    // flow is resolved before setBarcode, matching the constructor's parameter order.
    return createViewModel(flowProvider.get(), setBarcodeProvider.get());
  }

  public static ScanBarcodeViewModelFactory create(Provider<TradeItemsDorviVo> flowProvider,
      Provider<SetBarcodeCase> setBarcodeProvider) {
    return new ScanBarcodeViewModelFactory(flowProvider, setBarcodeProvider);
  }

  public static TradeItemsScanBarcodeViewModel createViewModel(TradeItemsDorviVo flow,
      SetBarcodeCase setBarcode) {
    return new TradeItemsScanBarcodeViewModel(flow, setBarcode);
  }
}
