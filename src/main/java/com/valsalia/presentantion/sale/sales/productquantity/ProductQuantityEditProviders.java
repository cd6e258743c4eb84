/*
 * Builds ProductQuantityEditViewModel instances from seven injected dependencies plus a StateBox
 * chosen by the caller. create stores the providers without resolving them.
 * ProductQuantityEditFactoryImpl keeps one holder and routes each create(StateBox) to
 * createViewModel, which resolves all providers, appends the StateBox and hands everything to
 * newInstance, which calls the view model constructor. Each request therefore yields a separate
 * view model; whether the dependencies themselves are shared depends on how the providers are
 * bound.
 */
package com.valsalia.presentantion.sale.sales.productquantity;

import com.valsalia.domain.interactor.sale.ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemQuantityCase;
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemStateCase;
import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.state.holder.StateBox;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;
import com.valsalia.presentantion.sale.sales.SaleSheetListener;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the injected providers for ProductQuantityEditViewModel. The StateBox is left out
 * because the caller supplies it for each view model.
 */
public final class ProductQuantityEditProviders {

	/**
	 * Each provider is kept unresolved until createViewModel runs, so building this holder
	 * triggers no construction in the graph.
	 */
	private final Provider<GetProcessingReceiptItemStateCase> getStateCaseProvider;

	private final Provider<SaleDorviVo> flowProvider;

	private final Provider<SaleSheetListener> editorProvider;

	private final Provider<ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase> newQuantityCaseProvider;

	private final Provider<ChangeProcessingReceiptItemQuantityCase> changeQuantityCaseProvider;

	private final Provider<FormatterParser> serviceProvider;

	private final Provider<CoroutineScope> scopeProvider;

	/**
	 * Private, so create is the only entry point; the seven parameters are stored as given, with
	 * no null checks in this code.
	 */
	private ProductQuantityEditProviders(
			Provider<GetProcessingReceiptItemStateCase> getStateCaseProvider,
			Provider<SaleDorviVo> flowProvider,
			Provider<SaleSheetListener> editorProvider,
			Provider<ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase> newQuantityCaseProvider,
			Provider<ChangeProcessingReceiptItemQuantityCase> changeQuantityCaseProvider,
			Provider<FormatterParser> serviceProvider,
			Provider<CoroutineScope> scopeProvider
	) {
		// Assignments only; a provider that fails to supply its value does so later, inside
		// createViewModel, not here.
		this.getStateCaseProvider = getStateCaseProvider;
		this.flowProvider = flowProvider;
		this.editorProvider = editorProvider;
		this.newQuantityCaseProvider = newQuantityCaseProvider;
		this.changeQuantityCaseProvider = changeQuantityCaseProvider;
		this.serviceProvider = serviceProvider;
		this.scopeProvider = scopeProvider;
	}

	/**
	 * Returns a fresh holder on each call; two holders built from the same providers share those
	 * providers and nothing else.
	 */
	public static ProductQuantityEditProviders create(
			Provider<GetProcessingReceiptItemStateCase> getStateCaseProvider,
			Provider<SaleDorviVo> flowProvider,
			Provider<SaleSheetListener> editorProvider,
			Provider<ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase> newQuantityCaseProvider,
			Provider<ChangeProcessingReceiptItemQuantityCase> changeQuantityCaseProvider,
			Provider<FormatterParser> serviceProvider,
			Provider<CoroutineScope> scopeProvider
	) {
		return new ProductQuantityEditProviders(
				getStateCaseProvider,
				flowProvider,
				editorProvider,
				newQuantityCaseProvider,
				changeQuantityCaseProvider,
				serviceProvider,
				scopeProvider
		);
	}

	/**
	 * Resolves all seven providers anew on each call, then passes the caller's StateBox last.
	 */
	public ProductQuantityEditViewModel createViewModel(StateBox stateHolder) {
		// Providers are resolved in field order, left to right as Java evaluates arguments, and
		// each call asks every provider again instead of reusing values from an earlier view
		// model.
		return newInstance(
				getStateCaseProvider.get(),
				flowProvider.get(),
				editorProvider.get(),
				newQuantityCaseProvider.get(),
				changeQuantityCaseProvider.get(),
				serviceProvider.get(),
				scopeProvider.get(),
				stateHolder
		);
	}

	/**
	 * Argument order must match the ProductQuantityEditViewModel constructor: seven injected
	 * dependencies first, stateHolder last. Unlike the price screen, this one takes a
	 * SaleDorviVo and uses a SaleSheetListener as its editor.
	 */
	public static ProductQuantityEditViewModel newInstance(
			final GetProcessingReceiptItemStateCase getStateCase,
			final SaleDorviVo flow,
			final SaleSheetListener editor,
			final ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase newQuantityCase,
			final ChangeProcessingReceiptItemQuantityCase changeQuantityCase,
			final FormatterParser service,
			final CoroutineScope scope,
			final StateBox stateHolder
	) {
		return new ProductQuantityEditViewModel(
				getStateCase,
				flow,
				editor,
				newQuantityCase,
				changeQuantityCase,
				service,
				scope,
				stateHolder
		);
	}
}
