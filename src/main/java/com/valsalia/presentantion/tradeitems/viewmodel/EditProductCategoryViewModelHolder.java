/*
 * Assembles TradeItemsEditProductCategoryViewModel from eleven injected providers plus a StateBox
 * that the caller passes in at creation time. EditProductCategoryAssistedFactoryImpl.create
 * forwards the StateBox to the instance createViewModel. That method resolves every provider and
 * calls the static createViewModel, which invokes the view model constructor with the StateBox
 * last. This class does not implement Factory and has no no-argument get, so a view model can only
 * be made with a StateBox in hand. Instances come only from the static create, because the
 * constructor is private.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.domain.interactor.tradeitems.ApplyCategoryToProductsCase;
import com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCase;
import com.valsalia.domain.interactor.tradeitems.GetProductCategoryCase;
import com.valsalia.domain.interactor.tradeitems.GetTradeItemsUseCase;
import com.valsalia.domain.interactor.tradeitems.InitProductUnderEditingCase;
import com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCase;
import com.valsalia.domain.interactor.tradeitems.SaveCategoryProductsUseCase;
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase;
import com.valsalia.presentantion.core.state.holder.StateBox;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import dependencies.AppliedFilterDependencyProvider;

public final class EditProductCategoryViewModelHolder {
  private final Provider<TradeItemsDorviVo> flowProvider;

  private final Provider<GetProductCategoryCase> getProductCategoryProvider;

  /**
   * SaveProductCategoryCase and ChangeCategoryForProductUnderEditingCase are also inputs of
   * CreateCategoryViewModelFactory, so the create and edit category view models receive the same
   * two use case types.
   */
  private final Provider<SaveProductCategoryCase> saveProductCategoryProvider;

  private final Provider<RemoveProductCategoriesCase> removeProductCategoriesProvider;

  private final Provider<InitProductUnderEditingCase> initProductUnderEditingProvider;

  private final Provider<GetTradeItemsUseCase> getTradeItemsProvider;

  private final Provider<SaveCategoryProductsUseCase> saveCategoryProductsProvider;

  private final Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryProvider;

  /**
   * Comes from the dependencies package rather than com.valsalia and is passed ninth to the view
   * model, just before the apply-category use case.
   */
  private final Provider<AppliedFilterDependencyProvider> dependencyProvider;

  private final Provider<ApplyCategoryToProductsCase> applyCategoryProvider;

  /**
   * CreateCategoryViewModelFactory also takes a CoroutineScope. Whether the two view models share
   * one scope instance depends on the bound provider, not on this class.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private EditProductCategoryViewModelHolder(Provider<TradeItemsDorviVo> flowProvider,
      Provider<GetProductCategoryCase> getProductCategoryProvider,
      Provider<SaveProductCategoryCase> saveProductCategoryProvider,
      Provider<RemoveProductCategoriesCase> removeProductCategoriesProvider,
      Provider<InitProductUnderEditingCase> initProductUnderEditingProvider,
      Provider<GetTradeItemsUseCase> getTradeItemsProvider, Provider<SaveCategoryProductsUseCase> saveCategoryProductsProvider,
      Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryProvider,
      Provider<AppliedFilterDependencyProvider> dependencyProvider,
      Provider<ApplyCategoryToProductsCase> applyCategoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.flowProvider = flowProvider;
    this.getProductCategoryProvider = getProductCategoryProvider;
    this.saveProductCategoryProvider = saveProductCategoryProvider;
    this.removeProductCategoriesProvider = removeProductCategoriesProvider;
    this.initProductUnderEditingProvider = initProductUnderEditingProvider;
    this.getTradeItemsProvider = getTradeItemsProvider;
    this.saveCategoryProductsProvider = saveCategoryProductsProvider;
    this.changeCategoryProvider = changeCategoryProvider;
    this.dependencyProvider = dependencyProvider;
    this.applyCategoryProvider = applyCategoryProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Each call resolves all eleven providers afresh and builds a new view model. The StateBox is
   * not stored, so separate calls with different boxes yield independent view models.
   */
  public TradeItemsEditProductCategoryViewModel createViewModel(final StateBox holder) {
    // Arguments are resolved left to right, in the same order as the static createViewModel
    // parameters, with the caller's StateBox appended last. If a provider throws, no view model is
    // built.
    return createViewModel(flowProvider.get(), getProductCategoryProvider.get(), saveProductCategoryProvider.get(), removeProductCategoriesProvider.get(), initProductUnderEditingProvider.get(), getTradeItemsProvider.get(), saveCategoryProductsProvider.get(), changeCategoryProvider.get(), dependencyProvider.get(), applyCategoryProvider.get(), scopeProvider.get(), holder);
  }

  /**
   * Keeps the providers unresolved, and nothing is fetched from them until createViewModel is
   * called.
   */
  public static EditProductCategoryViewModelHolder create(Provider<TradeItemsDorviVo> flowProvider,
      Provider<GetProductCategoryCase> getProductCategoryProvider,
      Provider<SaveProductCategoryCase> saveProductCategoryProvider,
      Provider<RemoveProductCategoriesCase> removeProductCategoriesProvider,
      Provider<InitProductUnderEditingCase> initProductUnderEditingProvider,
      Provider<GetTradeItemsUseCase> getTradeItemsProvider, Provider<SaveCategoryProductsUseCase> saveCategoryProductsProvider,
      Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryProvider,
      Provider<AppliedFilterDependencyProvider> dependencyProvider,
      Provider<ApplyCategoryToProductsCase> applyCategoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new EditProductCategoryViewModelHolder(flowProvider, getProductCategoryProvider, saveProductCategoryProvider, removeProductCategoriesProvider, initProductUnderEditingProvider, getTradeItemsProvider, saveCategoryProductsProvider, changeCategoryProvider, dependencyProvider, applyCategoryProvider, scopeProvider);
  }

  /**
   * Static so a view model can be built from values that are already resolved. Here the StateBox
   * is the only argument that the instance method does not draw from a provider.
   */
  public static TradeItemsEditProductCategoryViewModel createViewModel(TradeItemsDorviVo flow,
      GetProductCategoryCase getProductCategory, SaveProductCategoryCase saveProductCategory,
      RemoveProductCategoriesCase removeProductCategories,
      InitProductUnderEditingCase initProductUnderEditing, GetTradeItemsUseCase getTradeItems,
      SaveCategoryProductsUseCase saveCategoryProducts, ChangeCategoryForProductUnderEditingCase changeCategory,
      AppliedFilterDependencyProvider dependency, ApplyCategoryToProductsCase applyCategory,
      CoroutineScope scope, StateBox holder) {
    return new TradeItemsEditProductCategoryViewModel(flow, getProductCategory, saveProductCategory, removeProductCategories, initProductUnderEditing, getTradeItems, saveCategoryProducts, changeCategory, dependency, applyCategory, scope, holder);
  }
}
