/*
 * Builds ProductPriceEditViewModel instances that combine seven injected dependencies with a
 * StateBox given per call. The holder is made through create, which only stores the providers.
 * ProductPriceEditFactoryImpl keeps one holder and forwards each create(StateBox) to
 * createViewModel, which resolves the providers and passes their results with the StateBox to
 * newInstance, ending in the view model constructor. Nothing is cached between calls, so the
 * holder keeps no state of its own beyond the providers.
 */
package com.valsalia.presentantion.sale.sales.productprice;

import com.valsalia.domain.interactor.sale.AppliedProcessingReceiptItemVariationWithPriceCase;
import com.valsalia.domain.interactor.sale.ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemPriceCase;
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemStateCase;
import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.state.holder.StateBox;
import com.valsalia.presentantion.sale.sales.SaleDialogListener;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the injected providers for ProductPriceEditViewModel. The StateBox isn't among them
 * because it is chosen per view model and passed in by the caller.
 */
public final class ProductPriceEditProviders {

	/**
	 * Fields are final and set once in the constructor; their order mirrors the
	 * ProductPriceEditViewModel constructor parameters, with the StateBox coming last and never
	 * stored.
	 */
	private final Provider<GetProcessingReceiptItemStateCase> getStateCaseProvider;

	private final Provider<SaleDialogListener> editorProvider;

	private final Provider<ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase> newPriceCaseProvider;

	private final Provider<ChangeProcessingReceiptItemPriceCase> changePriceCaseProvider;

	private final Provider<AppliedProcessingReceiptItemVariationWithPriceCase> appliedPriceCaseProvider;

	private final Provider<FormatterParser> serviceProvider;

	private final Provider<CoroutineScope> scopeProvider;

	/**
	 * Private, so create is the only way to get a holder; storing the providers here calls none of
	 * them, so no dependency is built until a view model is requested.
	 */
	private ProductPriceEditProviders(
			Provider<GetProcessingReceiptItemStateCase> getStateCaseProvider,
			Provider<SaleDialogListener> editorProvider,
			Provider<ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase> newPriceCaseProvider,
			Provider<ChangeProcessingReceiptItemPriceCase> changePriceCaseProvider,
			Provider<AppliedProcessingReceiptItemVariationWithPriceCase> appliedPriceCaseProvider,
			Provider<FormatterParser> serviceProvider,
			Provider<CoroutineScope> scopeProvider
	) {
		this.getStateCaseProvider = getStateCaseProvider;
		this.editorProvider = editorProvider;
		this.newPriceCaseProvider = newPriceCaseProvider;
		this.changePriceCaseProvider = changePriceCaseProvider;
		this.appliedPriceCaseProvider = appliedPriceCaseProvider;
		this.serviceProvider = serviceProvider;
		this.scopeProvider = scopeProvider;
	}

	public static ProductPriceEditProviders create(
			Provider<GetProcessingReceiptItemStateCase> getStateCaseProvider,
			Provider<SaleDialogListener> editorProvider,
			Provider<ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase> newPriceCaseProvider,
			Provider<ChangeProcessingReceiptItemPriceCase> changePriceCaseProvider,
			Provider<AppliedProcessingReceiptItemVariationWithPriceCase> appliedPriceCaseProvider,
			Provider<FormatterParser> serviceProvider,
			Provider<CoroutineScope> scopeProvider
	) {
		return new ProductPriceEditProviders(
				getStateCaseProvider,
				editorProvider,
				newPriceCaseProvider,
				changePriceCaseProvider,
				appliedPriceCaseProvider,
				serviceProvider,
				scopeProvider
		);
	}

	/**
	 * Resolves all seven providers anew on each call, then appends the caller's StateBox as the
	 * last constructor argument. Two view models built from different StateHolders therefore don't
	 * share that state through this class.
	 */
	public ProductPriceEditViewModel createViewModel(StateBox stateHolder) {
		// The provider results go first, in the same order as the fields, and stateHolder is
		// appended last; this code passes a null stateHolder through without any check.
		return newInstance(
				getStateCaseProvider.get(),
				editorProvider.get(),
				newPriceCaseProvider.get(),
				changePriceCaseProvider.get(),
				appliedPriceCaseProvider.get(),
				serviceProvider.get(),
				scopeProvider.get(),
				stateHolder
		);
	}

	/**
	 * Public and static, so a view model can be built from already-resolved values without a
	 * holder; the eight parameters must stay in the constructor's order, and since all eight types
	 * differ, a reordering is caught at compile time.
	 */
	public static ProductPriceEditViewModel newInstance(
			final GetProcessingReceiptItemStateCase getStateCase,
			final SaleDialogListener editor,
			final ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase newPriceCase,
			final ChangeProcessingReceiptItemPriceCase changePriceCase,
			final AppliedProcessingReceiptItemVariationWithPriceCase appliedPriceCase,
			final FormatterParser service,
			final CoroutineScope scope,
			final StateBox stateHolder
	) {
		return new ProductPriceEditViewModel(
				getStateCase,
				editor,
				newPriceCase,
				changePriceCase,
				appliedPriceCase,
				service,
				scope,
				stateHolder
		);
	}
}
