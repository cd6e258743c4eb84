package com.valsalia.presentantion.sale.sales.productquantity;

import com.valsalia.presentantion.core.state.holder.StateBox;

/**
 * Lets callers pass the StateBox at creation time while every other dependency is injected.
 */
public interface ProductQuantityEditFactory {
	ProductQuantityEditViewModel create(StateBox stateHolder);
}
