/*
 * Builds ReassignOpenReceiptsViewModel instances from four injected providers and a
 * ReassignOpenReceipts destination given per call. create only stores the providers.
 * createViewModel resolves them and hands them, after the destination, to newInstance, which calls
 * the view model constructor.
 */
package com.valsalia.presentantion.sale.sales.reassignopenreceipts;

import com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider;
import com.valsalia.domain.interactor.openreceipts.GetAllMerchantsCase;
import com.valsalia.domain.interactor.openreceipts.ReassignReceiptsCase;
import com.valsalia.presentantion.sale.flow.SaleDestination;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Provider;

public final class ReassignOpenReceiptsProviders {

	private final Provider<GetAllMerchantsCase> getMerchantsCaseProvider;

	private final Provider<ReassignReceiptsCase> reassignCaseProvider;

	private final Provider<OpenReceiptsLabelProvider> filterProvider;

	private final Provider<SaleDorviVo> flowProvider;


	/**
	 * Private, so create is the single way in; providers are stored as given and not called here.
	 */
	private ReassignOpenReceiptsProviders(
			Provider<GetAllMerchantsCase> getMerchantsCaseProvider,
			Provider<ReassignReceiptsCase> reassignCaseProvider,
			Provider<OpenReceiptsLabelProvider> filterProvider,
			Provider<SaleDorviVo> flowProvider
	) {
		this.getMerchantsCaseProvider = getMerchantsCaseProvider;
		this.reassignCaseProvider = reassignCaseProvider;
		this.filterProvider = filterProvider;
		this.flowProvider = flowProvider;
	}

	public static ReassignOpenReceiptsProviders create(
			Provider<GetAllMerchantsCase> getMerchantsCaseProvider,
			Provider<ReassignReceiptsCase> reassignCaseProvider,
			Provider<OpenReceiptsLabelProvider> filterProvider,
			Provider<SaleDorviVo> flowProvider
	) {
		return new ReassignOpenReceiptsProviders(
				getMerchantsCaseProvider,
				reassignCaseProvider,
				filterProvider,
				flowProvider
		);
	}

	public ReassignOpenReceiptsViewModel createViewModel(SaleDestination.ReassignOpenReceipts assistedParam) {
		// The caller's destination goes first here, unlike the product price and quantity holders
		// that append their per-call value last; the order must match the constructor.
		return newInstance(
				assistedParam,
				getMerchantsCaseProvider.get(),
				reassignCaseProvider.get(),
				filterProvider.get(),
				flowProvider.get()
		);
	}

	/**
	 * Static, so the view model can be built from already-resolved values; each call constructs a
	 * new one even when given identical arguments.
	 */
	public static ReassignOpenReceiptsViewModel newInstance(
			final SaleDestination.ReassignOpenReceipts arguments,
			final GetAllMerchantsCase getMerchantsCase,
			final ReassignReceiptsCase reassignCase,
			final OpenReceiptsLabelProvider filter,
			final SaleDorviVo flow
	) {
		return new ReassignOpenReceiptsViewModel(
				arguments,
				getMerchantsCase,
				reassignCase,
				filter,
				flow
		);
	}
}
