/*
 * Builds a ProcessingReceiptItemSmartRouter from UnsetProcessingReceiptItemCase,
 * UnsetProcessingReceiptItemVariationCase and a SaleRouter through a SaleModule factory method.
 * create() captures the module and three providers. Each get() resolves them and calls the static
 * provide method, which fails with NullPointerException on a null module result. The router type
 * it yields is the input of SaleHandlerFactory, SaleItemHandlerFactory and SaleSessionFactory, and
 * each of those derives a listener from it.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCase;
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProcessingRouterFactory implements Factory<ProcessingReceiptItemSmartRouter> {
  private final SaleModule module;

  private final Provider<UnsetProcessingReceiptItemCase> unsetCaseProvider;

  private final Provider<UnsetProcessingReceiptItemVariationCase> unsetVariationCaseProvider;

  /**
   * Named flowProvider but yields the SaleRouter passed last to the module.
   */
  private final Provider<SaleRouter> flowProvider;

  private ProcessingRouterFactory(SaleModule module,
      Provider<UnsetProcessingReceiptItemCase> unsetCaseProvider,
      Provider<UnsetProcessingReceiptItemVariationCase> unsetVariationCaseProvider,
      Provider<SaleRouter> flowProvider) {
    this.module = module;
    this.unsetCaseProvider = unsetCaseProvider;
    this.unsetVariationCaseProvider = unsetVariationCaseProvider;
    this.flowProvider = flowProvider;
  }

  @Override
  public ProcessingReceiptItemSmartRouter get() {
    // Resolution order is the item case, the variation case, then the router; a provider that
    // throws skips the rest.
    return provideProcessingReceiptItemSmartRouter(module, unsetCaseProvider.get(), unsetVariationCaseProvider.get(), flowProvider.get());
  }

  public static ProcessingRouterFactory create(SaleModule module,
      Provider<UnsetProcessingReceiptItemCase> unsetCaseProvider,
      Provider<UnsetProcessingReceiptItemVariationCase> unsetVariationCaseProvider,
      Provider<SaleRouter> flowProvider) {
    return new ProcessingRouterFactory(module, unsetCaseProvider, unsetVariationCaseProvider, flowProvider);
  }

  public static ProcessingReceiptItemSmartRouter provideProcessingReceiptItemSmartRouter(
      SaleModule module, UnsetProcessingReceiptItemCase unsetCase,
      UnsetProcessingReceiptItemVariationCase unsetVariationCase, SaleRouter saleRouter) {
    return Preconditions.checkNotNullFromProvides(module.createProcessingReceiptRouter(unsetCase, unsetVariationCase, saleRouter));
  }
}
