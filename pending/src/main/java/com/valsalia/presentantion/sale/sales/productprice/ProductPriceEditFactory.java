package com.valsalia.presentantion.sale.sales.productprice;

import com.valsalia.presentantion.core.state.holder.StateHolder;

/**
 * Lets callers pass the StateHolder at creation time while every other dependency is injected.
 */
public interface ProductPriceEditFactory {
  ProductPriceEditViewModel create(StateHolder stateHolder);
}
