/*
 * Adapts ReassignOpenReceiptsProviders to the ReassignOpenReceiptsFactory interface.
 * createProvider wraps one instance in an InstanceFactory, so every get on that provider returns
 * the same factory, and each create forwards the destination unchanged to createViewModel.
 */
package com.valsalia.presentantion.sale.sales.reassignopenreceipts;

import com.valsalia.presentantion.sale.flow.SaleDestination;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ReassignOpenReceiptsFactoryImpl implements ReassignOpenReceiptsFactory {
	private final ReassignOpenReceiptsProviders factory;

	ReassignOpenReceiptsFactoryImpl(ReassignOpenReceiptsProviders factory) {
		this.factory = factory;
	}

	@Override
	public ReassignOpenReceiptsViewModel create(SaleDestination.ReassignOpenReceipts assistedParam) {
		return factory.createViewModel(assistedParam);
	}

	public static Provider<ReassignOpenReceiptsFactory> createProvider(ReassignOpenReceiptsProviders providers) {
		return InstanceFactory.create(new ReassignOpenReceiptsFactoryImpl(providers));
	}
}
