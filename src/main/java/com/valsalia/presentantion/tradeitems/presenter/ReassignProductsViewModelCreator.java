/*
 * Builds TradeItemsReassignProductsViewModel instances. create() stores four providers, and
 * createViewModel resolves the flow, the paginator, the observe-categories case and the
 * ReassignProductsState provider in that order. It then passes those four and the caller's
 * StateBox to newInstance, which calls the view model constructor. ReassignProductsFactoryProvider
 * wraps a creator to expose it as ReassignProductsViewModelFactory.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.domain.interactor.tradeitems.ObserveProductCategoriesCase;
import com.valsalia.domain.paginator.Paginator;
import com.valsalia.presentantion.core.state.holder.StateBox;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Provider;

/**
 * Takes no CoroutineScope. The Paginator and Dependencies come from providers, and the StateBox
 * comes from the caller.
 */
public final class ReassignProductsViewModelCreator {
	private final Provider<TradeItemsDorviVo> flow;
	/**
	 * Provides the Paginator that the view model receives second. Whether two view models share
	 * one depends on its binding.
	 */
	private final Provider<Paginator> paginator;
	private final Provider<ObserveProductCategoriesCase> observeProductCategoriesCase;
	/**
	 * Supplies a ReassignProductsState, a type nested in the view model. It comes from the graph,
	 * while the StateBox comes from the caller, and the constructor receives both.
	 */
	private final Provider<TradeItemsReassignProductsViewModel.ReassignProductsState> reassignFilter;

	/**
	 * Private, so instances come only from create().
	 */
	private ReassignProductsViewModelCreator(
		final Provider<TradeItemsDorviVo> flow,
		final Provider<Paginator> paginator,
		final Provider<ObserveProductCategoriesCase> observeProductCategoriesCase,
		final Provider<TradeItemsReassignProductsViewModel.ReassignProductsState> reassignFilter
	) {
		this.flow = flow;
		this.paginator = paginator;
		this.observeProductCategoriesCase = observeProductCategoriesCase;
		this.reassignFilter = reassignFilter;
	}

	public TradeItemsReassignProductsViewModel createViewModel(final StateBox stateHolder) {
		// Each call resolves the four providers left to right before newInstance runs. A get()
		// that throws leaves no view model built, and every successful call yields a new one
		// holding the given StateBox.
		return newInstance(flow.get(), paginator.get(), observeProductCategoriesCase.get(), reassignFilter.get(), stateHolder);
	}

	/**
	 * Only stores the providers.
	 */
	public static ReassignProductsViewModelCreator create(
		final Provider<TradeItemsDorviVo> flow,
		final Provider<Paginator> paginator,
		final Provider<ObserveProductCategoriesCase> observeProductCategoriesCase,
		final Provider<TradeItemsReassignProductsViewModel.ReassignProductsState> reassignFilter
	) {
		return new ReassignProductsViewModelCreator(flow, paginator, observeProductCategoriesCase, reassignFilter);
	}

	/**
	 * The StateBox is last, after the four resolved dependencies, in the order the view model
	 * constructor receives them.
	 */
	public static TradeItemsReassignProductsViewModel newInstance(
		final TradeItemsDorviVo flow,
		final Paginator paginator,
		final ObserveProductCategoriesCase observeProductCategoriesCase,
		final TradeItemsReassignProductsViewModel.ReassignProductsState reassignFilter,
		final StateBox stateHolder
	) {
		return new TradeItemsReassignProductsViewModel(flow, paginator, observeProductCategoriesCase, reassignFilter,
			stateHolder);
	}
}
