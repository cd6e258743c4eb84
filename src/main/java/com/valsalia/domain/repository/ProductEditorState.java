/*
 * Holds three pieces of mutable editor state, a category-products filter, a search-content edit
 * state and a product being created or edited, through synchronous getter and setter pairs, and
 * exposes a product Flow.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.interactor.tradeitems.CategoryProductsSelection;
import com.valsalia.domain.interactor.tradeitems.CreateEditProduct;
import com.valsalia.domain.interactor.tradeitems.SearchContent;

import kotlinx.coroutines.flow.Flow;

public interface ProductEditorState {
  Flow observeProduct();
  CategoryProductsSelection getFilter();
  void setFilter(CategoryProductsSelection filter);
  SearchContent getEditState();
  void setEditState(SearchContent editState);
  CreateEditProduct getProduct();
  void setProduct(CreateEditProduct product);
}
