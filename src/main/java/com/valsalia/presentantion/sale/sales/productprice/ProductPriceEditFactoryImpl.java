package com.valsalia.presentantion.sale.sales.productprice;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Forwards each create call to its providers holder, so each call gives a new view model bound to
 * the given StateBox.
 */
public final class ProductPriceEditFactoryImpl implements ProductPriceEditFactory {
	private final ProductPriceEditProviders providers;

	ProductPriceEditFactoryImpl(ProductPriceEditProviders providers) {
		this.providers = providers;
	}

	@Override
	public ProductPriceEditViewModel create(StateBox stateHolder) {
		return providers.createViewModel(stateHolder);
	}

	/**
	 * Wraps a single factory instance, and the returned Provider hands out that same instance on
	 * every get().
	 */
	public static Provider<ProductPriceEditFactory> createProvider(ProductPriceEditProviders providers) {
		return InstanceFactory.create(new ProductPriceEditFactoryImpl(providers));
	}
}
