package com.valsalia.presentantion.sale.sales.productquantity;

import com.valsalia.presentantion.core.state.holder.StateHolder;

/**
 * Lets callers pass the StateHolder at creation time while every other dependency is injected.
 */
public interface ProductQuantityEditFactory {
	ProductQuantityEditViewModel create(StateHolder stateHolder);
}
