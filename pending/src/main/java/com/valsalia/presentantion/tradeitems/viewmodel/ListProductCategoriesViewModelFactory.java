/*
 * Supplies TradeItemsListProductCategoriesViewModel, combining the flow object, a
 * ProductCategoryListing, the remove-categories use case and a coroutine scope. The constructor is
 * private, so the factory exists only through create, which keeps the providers unchanged. get
 * resolves each provider once per call and hands the results to createViewModel, which constructs
 * the view model. Each get therefore returns a new view model, while sharing of its dependencies
 * is left to how the providers are scoped.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.domain.interactor.tradeitems.ProductCategoryListing;
import com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ListProductCategoriesViewModelFactory implements Factory<TradeItemsListProductCategoriesViewModel> {
  private final Provider<TradeItemsDorviVo> flowProvider;

  private final Provider<ProductCategoryListing> productCategoryListingProvider;

  private final Provider<RemoveProductCategoriesCase> removeProductCategoriesProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private ListProductCategoriesViewModelFactory(Provider<TradeItemsDorviVo> flowProvider,
      Provider<ProductCategoryListing> productCategoryListingProvider,
      Provider<RemoveProductCategoriesCase> removeProductCategoriesProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.flowProvider = flowProvider;
    this.productCategoryListingProvider = productCategoryListingProvider;
    this.removeProductCategoriesProvider = removeProductCategoriesProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public TradeItemsListProductCategoriesViewModel get() {
    // Provider values are fetched left to right in the constructor's parameter order. A provider
    // that throws stops creation before the view model constructor runs.
    return createViewModel(flowProvider.get(), productCategoryListingProvider.get(), removeProductCategoriesProvider.get(), scopeProvider.get());
  }

  public static ListProductCategoriesViewModelFactory create(Provider<TradeItemsDorviVo> flowProvider,
      Provider<ProductCategoryListing> productCategoryListingProvider,
      Provider<RemoveProductCategoriesCase> removeProductCategoriesProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ListProductCategoriesViewModelFactory(flowProvider, productCategoryListingProvider, removeProductCategoriesProvider, scopeProvider);
  }

  public static TradeItemsListProductCategoriesViewModel createViewModel(TradeItemsDorviVo flow,
      ProductCategoryListing productCategoryListing,
      RemoveProductCategoriesCase removeProductCategories, CoroutineScope scope) {
    return new TradeItemsListProductCategoriesViewModel(flow, productCategoryListing, removeProductCategories, scope);
  }
}
