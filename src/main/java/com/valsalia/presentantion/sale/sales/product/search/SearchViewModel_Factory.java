/*
 * Builds SearchViewModel instances from three providers: create stores them unresolved, and each
 * get resolves all three and passes them in order to newInstance, which calls the constructor.
 */
package com.valsalia.presentantion.sale.sales.product.search;

import sale.ProductEventBus;
import app.providers.SearchQueryHolder;
import com.valsalia.domain.interactor.sale.SearchProductAndDiscountSaleItemsCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchProductAndDiscountSaleItemsCase> searchCaseProvider;

  private final Provider<ProductEventBus> presenterProvider;

  private final Provider<SearchQueryHolder> flowProvider;

  private SearchViewModel_Factory(Provider<SearchProductAndDiscountSaleItemsCase> searchCaseProvider,
      Provider<ProductEventBus> presenterProvider,
      Provider<SearchQueryHolder> flowProvider) {
    this.searchCaseProvider = searchCaseProvider;
    this.presenterProvider = presenterProvider;
    this.flowProvider = flowProvider;
  }

  @Override
  public SearchViewModel get() {
    // Providers are resolved only here, once per get, so each call builds a new SearchViewModel
    // from whatever the providers return at that moment.
    return newInstance(searchCaseProvider.get(), presenterProvider.get(), flowProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<SearchProductAndDiscountSaleItemsCase> searchCaseProvider,
      Provider<ProductEventBus> presenterProvider,
      Provider<SearchQueryHolder> flowProvider) {
    return new SearchViewModel_Factory(searchCaseProvider, presenterProvider, flowProvider);
  }

  /**
   * Parameter names differ from the factory's field names, but position and type alone decide
   * which value reaches the constructor.
   */
  public static SearchViewModel newInstance(SearchProductAndDiscountSaleItemsCase searchCase, ProductEventBus events, SearchQueryHolder queryHolder) {
    return new SearchViewModel(searchCase, events, queryHolder);
  }
}
