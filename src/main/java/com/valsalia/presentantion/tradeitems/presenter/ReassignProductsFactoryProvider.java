/*
 * provide() wraps a single adapter with InstanceFactory, so every get() on the returned provider
 * yields that same adapter. Only the view models it creates differ, one per create() call.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Adapts ReassignProductsViewModelCreator to this interface by forwarding create() with the
 * caller's StateBox.
 */
public final class ReassignProductsFactoryProvider implements ReassignProductsViewModelFactory {

	private final ReassignProductsViewModelCreator delegate;

	/**
	 * Package-private, so other packages go through provide().
	 */
	ReassignProductsFactoryProvider(final ReassignProductsViewModelCreator delegate) {
		this.delegate = delegate;
	}

	public static Provider<ReassignProductsViewModelFactory> provide(final ReassignProductsViewModelCreator delegate) {
		return InstanceFactory.create(new ReassignProductsFactoryProvider(delegate));
	}

	@Override
	public TradeItemsReassignProductsViewModel create(final StateBox stateHolder) {
		return delegate.createViewModel(stateHolder);
	}
}
