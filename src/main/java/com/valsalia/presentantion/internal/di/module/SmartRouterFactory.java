/*
 * Builds a ProcessingReceiptItemSmartRouter by passing two use cases,
 * UnsetProcessingReceiptItemCase and UnsetProcessingReceiptItemVariationCase, and a SaleRouter to
 * ProcessingReceiptModule.createProcessingReceiptRouter. create stores the module and three
 * providers. get() resolves each provider once per call and forwards the values via the static
 * provideSmartRouter. The result is the type that ItemSalesFactory, ItemSalesFlowFactory and
 * ItemSalesPresenterFactory consume through their routerProvider.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCase;
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SmartRouterFactory implements Factory<ProcessingReceiptItemSmartRouter> {
  private final ProcessingReceiptModule module;

  private final Provider<UnsetProcessingReceiptItemCase> unsetItemCaseProvider;

  private final Provider<UnsetProcessingReceiptItemVariationCase> unsetItemVariationCaseProvider;

  /**
   * Despite its name, flowProvider yields the SaleRouter passed last to the module.
   */
  private final Provider<SaleRouter> flowProvider;

  private SmartRouterFactory(
      ProcessingReceiptModule module,
      Provider<UnsetProcessingReceiptItemCase> unsetItemCaseProvider,
      Provider<UnsetProcessingReceiptItemVariationCase> unsetItemVariationCaseProvider,
      Provider<SaleRouter> flowProvider) {
    this.module = module;
    this.unsetItemCaseProvider = unsetItemCaseProvider;
    this.unsetItemVariationCaseProvider = unsetItemVariationCaseProvider;
    this.flowProvider = flowProvider;
  }

  public static SmartRouterFactory create(
      ProcessingReceiptModule module,
      Provider<UnsetProcessingReceiptItemCase> unsetItemCaseProvider,
      Provider<UnsetProcessingReceiptItemVariationCase> unsetItemVariationCaseProvider,
      Provider<SaleRouter> flowProvider) {
    return new SmartRouterFactory(
        module, unsetItemCaseProvider, unsetItemVariationCaseProvider, flowProvider);
  }

  public static ProcessingReceiptItemSmartRouter provideSmartRouter(
      ProcessingReceiptModule instance,
      UnsetProcessingReceiptItemCase unsetReceiptItemCase,
      UnsetProcessingReceiptItemVariationCase unsetVariationCase,
      SaleRouter dorviVo) {
    // The module method is createProcessingReceiptRouter rather than one named provide, and the
    // SaleRouter arrives as dorviVo. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.createProcessingReceiptRouter(unsetReceiptItemCase, unsetVariationCase, dorviVo));
  }

  @Override
  public ProcessingReceiptItemSmartRouter get() {
    // The use cases resolve before the router, in parameter order.
    return provideSmartRouter(
        module,
        unsetItemCaseProvider.get(),
        unsetItemVariationCaseProvider.get(),
        flowProvider.get());
  }
}
