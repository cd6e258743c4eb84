/*
 * Factory for TradeItemsEditVariantViewModel. create() stores six providers, and each get()
 * resolves them in field order and passes them to newInstance, which calls new. Every call
 * therefore yields a distinct view model. Two save-related dependencies travel together:
 * SaveProductCase third and SaveEditedProduct fourth. The navigation-drawer case comes from the
 * domain.interactor.main package, while the others are trade-items cases.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.domain.interactor.main.ObserveNavigationDrawerValuesCase;
import com.valsalia.domain.interactor.tradeitems.GetProductVariantsCase;
import com.valsalia.domain.interactor.tradeitems.SaveProductCase;
import com.valsalia.domain.interactor.tradeitems.SaveEditedProduct;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EditVariantViewModelFactory implements Factory<TradeItemsEditVariantViewModel> {
  private final Provider<TradeItemsDorviVo> flow;

  /**
   * Supplies an ObserveNavigationDrawerValuesCase, passed second.
   */
  private final Provider<ObserveNavigationDrawerValuesCase> observeNavigationDrawerValuesCase;

  /**
   * Provides a SaveProductCase, which is passed third, just before the SaveEditedProduct.
   */
  private final Provider<SaveProductCase> saveProductCase;

  /**
   * Provides a SaveEditedProduct, which is passed fourth. Its position must stay after
   * SaveProductCase to match the view model constructor.
   */
  private final Provider<SaveEditedProduct> productUnderEditingCase;

  /**
   * Provides a GetProductVariantsCase, which is passed fifth, before the scope.
   */
  private final Provider<GetProductVariantsCase> getProductVariantsCase;

  private final Provider<CoroutineScope> scope;

  /**
   * Private, so instances come only from create().
   */
  private EditVariantViewModelFactory(Provider<TradeItemsDorviVo> flow,
      Provider<ObserveNavigationDrawerValuesCase> observeNavigationDrawerValuesCase,
      Provider<SaveProductCase> saveProductCase,
      Provider<SaveEditedProduct> productUnderEditingCase,
      Provider<GetProductVariantsCase> getProductVariantsCase, Provider<CoroutineScope> scope) {
    this.flow = flow;
    this.observeNavigationDrawerValuesCase = observeNavigationDrawerValuesCase;
    this.saveProductCase = saveProductCase;
    this.productUnderEditingCase = productUnderEditingCase;
    this.getProductVariantsCase = getProductVariantsCase;
    this.scope = scope;
  }

  @Override
  public TradeItemsEditVariantViewModel get() {
    // Resolves all six providers, left to right. A provider that throws stops the call before the
    // view model exists.
    return newInstance(flow.get(), observeNavigationDrawerValuesCase.get(), saveProductCase.get(), productUnderEditingCase.get(), getProductVariantsCase.get(), scope.get());
  }

  /**
   * Stores the providers without calling get().
   */
  public static EditVariantViewModelFactory create(Provider<TradeItemsDorviVo> flow,
      Provider<ObserveNavigationDrawerValuesCase> observeNavigationDrawerValuesCase,
      Provider<SaveProductCase> saveProductCase,
      Provider<SaveEditedProduct> productUnderEditingCase,
      Provider<GetProductVariantsCase> getProductVariantsCase, Provider<CoroutineScope> scope) {
    return new EditVariantViewModelFactory(flow, observeNavigationDrawerValuesCase, saveProductCase, productUnderEditingCase, getProductVariantsCase, scope);
  }

  /**
   * The arguments go positionally to the view model constructor in the same order as the fields.
   */
  public static TradeItemsEditVariantViewModel newInstance(TradeItemsDorviVo flow,
      ObserveNavigationDrawerValuesCase observeNavigationDrawerValuesCase,
      SaveProductCase saveProductCase, SaveEditedProduct productUnderEditingCase,
      GetProductVariantsCase getProductVariantsCase, CoroutineScope scope) {
    return new TradeItemsEditVariantViewModel(flow, observeNavigationDrawerValuesCase, saveProductCase, productUnderEditingCase, getProductVariantsCase, scope);
  }
}
