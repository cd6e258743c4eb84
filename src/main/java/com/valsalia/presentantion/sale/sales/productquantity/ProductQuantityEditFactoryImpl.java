package com.valsalia.presentantion.sale.sales.productquantity;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Forwards each create call to its providers holder, so each call gives a new view model bound to
 * the given StateBox.
 */
public final class ProductQuantityEditFactoryImpl implements ProductQuantityEditFactory {
	private final ProductQuantityEditProviders providers;

	ProductQuantityEditFactoryImpl(ProductQuantityEditProviders providers) {
		this.providers = providers;
	}

	@Override
	public ProductQuantityEditViewModel create(StateBox stateHolder) {
		return providers.createViewModel(stateHolder);
	}

	/**
	 * Wraps a single factory instance, and the returned Provider hands out that same instance on
	 * every get().
	 */
	public static Provider<ProductQuantityEditFactory> createProvider(ProductQuantityEditProviders providers) {
		return InstanceFactory.create(new ProductQuantityEditFactoryImpl(providers));
	}
}
