/*
 * Builds ProductScanViewModel instances from six providers, one of which is a CoroutineScope.
 * create stores the providers unresolved. Each get resolves all six and passes them in constructor
 * order to newInstance, which calls the ProductScanViewModel constructor, so every get returns a
 * new view model.
 */
package com.valsalia.presentantion.sale.sales.productscan;

import app.providers.SearchQueryStream;
import com.valsalia.domain.interactor.sale.AddReceiptItemByBarcodeCase;
import com.valsalia.domain.interactor.sale.ObserveProcessingReceiptStateCase;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ProductScanViewModel_Factory implements Factory<ProductScanViewModel> {
  private final Provider<ProcessingReceiptItemSmartRouter> routerProvider;

  private final Provider<AddReceiptItemByBarcodeCase> addByBarcodeCaseProvider;

  private final Provider<ObserveProcessingReceiptStateCase> observeStateCaseProvider;

  /**
   * Supplies the SearchQueryStream that newInstance takes as its fourth argument,
   * productSearchNotifier.
   */
  private final Provider<SearchQueryStream> presenterProvider;

  /**
   * Supplies a SaleDorviVo, which reaches the constructor under the parameter name router.
   */
  private final Provider<SaleDorviVo> flowProvider;

  /**
   * The scope is resolved on each get like the other providers; whether every view model gets the
   * same scope depends on how this provider is bound.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Private, so instances come only from create; no provider is called during construction.
   */
  private ProductScanViewModel_Factory(Provider<ProcessingReceiptItemSmartRouter> routerProvider,
      Provider<AddReceiptItemByBarcodeCase> addByBarcodeCaseProvider,
      Provider<ObserveProcessingReceiptStateCase> observeStateCaseProvider,
      Provider<SearchQueryStream> presenterProvider,
      Provider<SaleDorviVo> flowProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.routerProvider = routerProvider;
    this.addByBarcodeCaseProvider = addByBarcodeCaseProvider;
    this.observeStateCaseProvider = observeStateCaseProvider;
    this.presenterProvider = presenterProvider;
    this.flowProvider = flowProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ProductScanViewModel get() {
    // Arguments are resolved left to right in parameter order; if any provider throws, get
    // propagates the exception and no view model is built.
    return newInstance(routerProvider.get(), addByBarcodeCaseProvider.get(), observeStateCaseProvider.get(), presenterProvider.get(), flowProvider.get(), scopeProvider.get());
  }

  public static ProductScanViewModel_Factory create(
      Provider<ProcessingReceiptItemSmartRouter> routerProvider,
      Provider<AddReceiptItemByBarcodeCase> addByBarcodeCaseProvider,
      Provider<ObserveProcessingReceiptStateCase> observeStateCaseProvider,
      Provider<SearchQueryStream> presenterProvider,
      Provider<SaleDorviVo> flowProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ProductScanViewModel_Factory(routerProvider, addByBarcodeCaseProvider, observeStateCaseProvider, presenterProvider, flowProvider, scopeProvider);
  }

  public static ProductScanViewModel newInstance(ProcessingReceiptItemSmartRouter smartRouter, AddReceiptItemByBarcodeCase addReceiptItemByBarcodeCase, ObserveProcessingReceiptStateCase observeProcessingReceiptStateCase, SearchQueryStream productSearchNotifier, SaleDorviVo router, CoroutineScope scope) {
    return new ProductScanViewModel(smartRouter, addReceiptItemByBarcodeCase, observeProcessingReceiptStateCase, productSearchNotifier, router, scope);
  }
}
