/*
 * Factory for TradeItemsCreateCategoryViewModel. create() stores four providers, and each get()
 * resolves all four and hands them to newInstance, which calls the view model constructor. Because
 * newInstance uses new, every get() returns a distinct view model even if the providers return
 * shared dependencies. No StateBox is involved, so the graph can supply this view model with no
 * caller input.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCase;
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsCreateCategoryViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CreateCategoryViewModelFactory implements Factory<TradeItemsCreateCategoryViewModel> {
  private final Provider<TradeItemsDorviVo> flow;

  private final Provider<SaveProductCategoryCase> saveProductCategoryCase;

  private final Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryCase;

  private final Provider<CoroutineScope> scope;

  /**
   * Private, so create() is the only way to obtain a factory.
   */
  private CreateCategoryViewModelFactory(Provider<TradeItemsDorviVo> flow,
      Provider<SaveProductCategoryCase> saveProductCategoryCase,
      Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryCase,
      Provider<CoroutineScope> scope) {
    this.flow = flow;
    this.saveProductCategoryCase = saveProductCategoryCase;
    this.changeCategoryCase = changeCategoryCase;
    this.scope = scope;
  }

  @Override
  public TradeItemsCreateCategoryViewModel get() {
    // Resolves flow, the save case, the change case and the scope in that order. A get() that
    // throws stops construction before the view model exists.
    return newInstance(flow.get(), saveProductCategoryCase.get(), changeCategoryCase.get(), scope.get());
  }

  /**
   * Only stores the four providers. Nothing is resolved here.
   */
  public static CreateCategoryViewModelFactory create(Provider<TradeItemsDorviVo> flow,
      Provider<SaveProductCategoryCase> saveProductCategoryCase,
      Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryCase,
      Provider<CoroutineScope> scope) {
    return new CreateCategoryViewModelFactory(flow, saveProductCategoryCase, changeCategoryCase, scope);
  }

  /**
   * Builds directly from values already resolved. The positional order must match the view model
   * constructor.
   */
  public static TradeItemsCreateCategoryViewModel newInstance(TradeItemsDorviVo flow,
      SaveProductCategoryCase saveProductCategoryCase,
      ChangeCategoryForProductUnderEditingCase changeCategoryCase, CoroutineScope scope) {
    return new TradeItemsCreateCategoryViewModel(flow, saveProductCategoryCase, changeCategoryCase, scope);
  }
}
