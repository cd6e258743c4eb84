package com.valsalia.presentantion.sale.sales.productprice;

import com.valsalia.presentantion.core.state.holder.StateBox;

/**
 * Lets callers pass the StateBox at creation time while every other dependency is injected.
 */
public interface ProductPriceEditFactory {
  ProductPriceEditViewModel create(StateBox stateHolder);
}
