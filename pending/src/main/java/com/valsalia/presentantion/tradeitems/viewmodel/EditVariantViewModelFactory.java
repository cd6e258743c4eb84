/*
 * Produces TradeItemsEditVariantViewModel for Dagger from six providers: the flow object, an
 * observer of navigation drawer values, the save-product use case, the variant observer, the
 * product-variants getter and a coroutine scope. create wraps the providers in a new factory. get
 * resolves all six in declaration order and delegates to createViewModel, the one place in this
 * class that calls the view model constructor. Callers holding concrete dependencies can call
 * createViewModel directly and skip the providers.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.domain.interactor.main.ObserveNavigationDrawerValuesCase;
import com.valsalia.domain.interactor.tradeitems.GetProductVariantsCase;
import com.valsalia.domain.interactor.tradeitems.ObserveVariantsCase;
import com.valsalia.domain.interactor.tradeitems.SaveProductCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EditVariantViewModelFactory implements Factory<TradeItemsEditVariantViewModel> {
  private final Provider<TradeItemsDorviVo> flowProvider;

  /**
   * Comes from the main interactor package rather than tradeitems, so this view model takes
   * navigation drawer values as well as trade item inputs.
   */
  private final Provider<ObserveNavigationDrawerValuesCase> observeNavigationDrawerValuesProvider;

  private final Provider<SaveProductCase> saveProductProvider;

  private final Provider<ObserveVariantsCase> observeVariantsProvider;

  /**
   * Separate from observeVariantsProvider: one yields a getter use case and the other an observer,
   * and both reach the constructor side by side.
   */
  private final Provider<GetProductVariantsCase> getProductVariantsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private EditVariantViewModelFactory(Provider<TradeItemsDorviVo> flowProvider,
      Provider<ObserveNavigationDrawerValuesCase> observeNavigationDrawerValuesProvider,
      Provider<SaveProductCase> saveProductProvider,
      Provider<ObserveVariantsCase> observeVariantsProvider,
      Provider<GetProductVariantsCase> getProductVariantsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.flowProvider = flowProvider;
    this.observeNavigationDrawerValuesProvider = observeNavigationDrawerValuesProvider;
    this.saveProductProvider = saveProductProvider;
    this.observeVariantsProvider = observeVariantsProvider;
    this.getProductVariantsProvider = getProductVariantsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public TradeItemsEditVariantViewModel get() {
    // A new view model is built on each call. If any provider throws while resolving, no view
    // model is created and the exception reaches the caller.
    return createViewModel(flowProvider.get(), observeNavigationDrawerValuesProvider.get(), saveProductProvider.get(), observeVariantsProvider.get(), getProductVariantsProvider.get(), scopeProvider.get());
  }

  public static EditVariantViewModelFactory create(Provider<TradeItemsDorviVo> flowProvider,
      Provider<ObserveNavigationDrawerValuesCase> observeNavigationDrawerValuesProvider,
      Provider<SaveProductCase> saveProductProvider,
      Provider<ObserveVariantsCase> observeVariantsProvider,
      Provider<GetProductVariantsCase> getProductVariantsProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new EditVariantViewModelFactory(flowProvider, observeNavigationDrawerValuesProvider, saveProductProvider, observeVariantsProvider, getProductVariantsProvider, scopeProvider);
  }

  public static TradeItemsEditVariantViewModel createViewModel(TradeItemsDorviVo flow,
      ObserveNavigationDrawerValuesCase observeNavigationDrawerValues, SaveProductCase saveProduct,
      ObserveVariantsCase observeVariants, GetProductVariantsCase getProductVariants,
      CoroutineScope scope) {
    return new TradeItemsEditVariantViewModel(flow, observeNavigationDrawerValues, saveProduct, observeVariants, getProductVariants, scope);
  }
}
