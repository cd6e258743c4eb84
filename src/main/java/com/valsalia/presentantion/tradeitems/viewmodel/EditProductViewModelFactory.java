package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.presentantion.settings.tax.edit.SaSettingsEditTaxDependenciesProvider;

import com.valsalia.domain.interactor.tradeitems.GetImagePathCase;
import com.valsalia.domain.interactor.tradeitems.GetProductVariantsCase;
import com.valsalia.domain.interactor.tradeitems.ObserveProductCategoriesCase;
import com.valsalia.domain.interactor.tradeitems.ObserveVariantsCase;
import com.valsalia.domain.interactor.tradeitems.SaveEditedProduct;
import com.valsalia.domain.interactor.tradeitems.SaveProductCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies TradeItemsEditProductViewModel from nine providers, resolved on every get(), so each
 * call builds a new view model.
 */
public final class EditProductViewModelFactory implements Factory<TradeItemsEditProductViewModel> {
  private final Provider<TradeItemsDorviVo> flow;

  private final Provider<GetProductVariantsCase> getProductVariantsCase;

  private final Provider<SaveEditedProduct> productUnderEditingCase;

  private final Provider<ObserveProductCategoriesCase> observeProductCategoriesCase;

  private final Provider<SaveProductCase> saveProductCase;

  private final Provider<GetImagePathCase> getImagePathCase;

  private final Provider<CoroutineScope> scope;

  private final Provider<Boolean> isSaudiNewTaxation;

  private final Provider<SaSettingsEditTaxDependenciesProvider> saTaxEditor;

  private final Provider<ObserveVariantsCase> observeVariantsCase;

  private EditProductViewModelFactory(Provider<TradeItemsDorviVo> flow,
      Provider<GetProductVariantsCase> getProductVariantsCase,
      Provider<SaveEditedProduct> productUnderEditingCase,
      Provider<ObserveProductCategoriesCase> observeProductCategoriesCase,
      Provider<SaveProductCase> saveProductCase, Provider<GetImagePathCase> getImagePathCase,
      Provider<CoroutineScope> scope, Provider<Boolean> isSaudiNewTaxation,
      Provider<SaSettingsEditTaxDependenciesProvider> saTaxEditor,
      Provider<ObserveVariantsCase> observeVariantsCase) {
    this.flow = flow;
    this.getProductVariantsCase = getProductVariantsCase;
    this.productUnderEditingCase = productUnderEditingCase;
    this.observeProductCategoriesCase = observeProductCategoriesCase;
    this.saveProductCase = saveProductCase;
    this.getImagePathCase = getImagePathCase;
    this.scope = scope;
    this.isSaudiNewTaxation = isSaudiNewTaxation;
    this.saTaxEditor = saTaxEditor;
    this.observeVariantsCase = observeVariantsCase;
  }

  @Override
  public TradeItemsEditProductViewModel get() {
    return newInstance(flow.get(), getProductVariantsCase.get(), productUnderEditingCase.get(), observeProductCategoriesCase.get(), saveProductCase.get(), getImagePathCase.get(), scope.get(), isSaudiNewTaxation, saTaxEditor.get(), observeVariantsCase.get());
  }

  public static EditProductViewModelFactory create(Provider<TradeItemsDorviVo> flow,
      Provider<GetProductVariantsCase> getProductVariantsCase,
      Provider<SaveEditedProduct> productUnderEditingCase,
      Provider<ObserveProductCategoriesCase> observeProductCategoriesCase,
      Provider<SaveProductCase> saveProductCase, Provider<GetImagePathCase> getImagePathCase,
      Provider<CoroutineScope> scope, Provider<Boolean> isSaudiNewTaxation,
      Provider<SaSettingsEditTaxDependenciesProvider> saTaxEditor,
      Provider<ObserveVariantsCase> observeVariantsCase) {
    return new EditProductViewModelFactory(flow, getProductVariantsCase, productUnderEditingCase, observeProductCategoriesCase, saveProductCase, getImagePathCase, scope, isSaudiNewTaxation, saTaxEditor, observeVariantsCase);
  }

  public static TradeItemsEditProductViewModel newInstance(TradeItemsDorviVo flow,
      GetProductVariantsCase getProductVariantsCase, SaveEditedProduct productUnderEditingCase,
      ObserveProductCategoriesCase observeProductCategoriesCase, SaveProductCase saveProductCase,
      GetImagePathCase getImagePathCase, CoroutineScope scope, Provider<Boolean> isSaudiNewTaxation,
      SaSettingsEditTaxDependenciesProvider saTaxEditor, ObserveVariantsCase observeVariantsCase) {
    return new TradeItemsEditProductViewModel(flow, getProductVariantsCase, productUnderEditingCase, observeProductCategoriesCase, saveProductCase, getImagePathCase, scope, isSaudiNewTaxation, saTaxEditor, observeVariantsCase);
  }
}
