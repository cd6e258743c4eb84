/*
 * Builds TradeItemsCreateCategoryViewModel instances for Dagger from four providers: the flow
 * object, the save-category and change-category use cases, and a coroutine scope. The constructor
 * is private, so callers get the factory only through create. Each get call then asks every
 * provider for a value and hands the four values to createViewModel, which calls the view model
 * constructor. The static createViewModel lets code that already holds the dependencies build a
 * view model without any providers.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCase;
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CreateCategoryViewModelFactory implements Factory<TradeItemsCreateCategoryViewModel> {
  private final Provider<TradeItemsDorviVo> flowProvider;

  private final Provider<SaveProductCategoryCase> saveCategoryProvider;

  private final Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private CreateCategoryViewModelFactory(Provider<TradeItemsDorviVo> flowProvider,
      Provider<SaveProductCategoryCase> saveCategoryProvider,
      Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.flowProvider = flowProvider;
    this.saveCategoryProvider = saveCategoryProvider;
    this.changeCategoryProvider = changeCategoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public TradeItemsCreateCategoryViewModel get() {
    // Each call builds a new view model, and the providers are queried left to right in
    // constructor order. Whether two view models share a dependency depends on how each provider
    // is scoped, not on this factory.
    return createViewModel(flowProvider.get(), saveCategoryProvider.get(), changeCategoryProvider.get(), scopeProvider.get());
  }

  public static CreateCategoryViewModelFactory create(Provider<TradeItemsDorviVo> flowProvider,
      Provider<SaveProductCategoryCase> saveCategoryProvider,
      Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new CreateCategoryViewModelFactory(flowProvider, saveCategoryProvider, changeCategoryProvider, scopeProvider);
  }

  public static TradeItemsCreateCategoryViewModel createViewModel(TradeItemsDorviVo flow,
      SaveProductCategoryCase saveCategory,
      ChangeCategoryForProductUnderEditingCase changeCategory, CoroutineScope scope) {
    return new TradeItemsCreateCategoryViewModel(flow, saveCategory, changeCategory, scope);
  }
}
