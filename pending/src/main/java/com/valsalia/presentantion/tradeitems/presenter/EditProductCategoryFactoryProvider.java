/*
 * Adapts an EditProductCategoryCreator to EditProductCategoryViewModelFactory. The provider from
 * provide() yields one fixed adapter, and each create() forwards the caller's StateBox.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EditProductCategoryFactoryProvider implements EditProductCategoryViewModelFactory {

	private final EditProductCategoryCreator delegate;

	/**
	 * Package-private, so other packages obtain instances through provide().
	 */
	EditProductCategoryFactoryProvider(final EditProductCategoryCreator delegate) {
		this.delegate = delegate;
	}

	public static Provider<EditProductCategoryViewModelFactory> provide(final EditProductCategoryCreator delegate) {
		return InstanceFactory.create(new EditProductCategoryFactoryProvider(delegate));
	}

	@Override
	public TradeItemsEditProductCategoryViewModel create(final StateBox stateHolder) {
		return delegate.createViewModel(stateHolder);
	}
}
