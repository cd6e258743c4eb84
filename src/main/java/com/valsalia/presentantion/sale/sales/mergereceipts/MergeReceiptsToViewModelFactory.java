/*
 * Builds MergeReceiptsToViewModel from SyncReceipts options supplied at runtime and four injected
 * dependencies: a GetMergingOpenReceiptsCase, the merge use case, a
 * ProcessingOpenReceiptsStateHolder and a SaleDorviVo. MergeReceiptsToAssistedFactoryImpl calls
 * createViewModel. That method resolves and casts each provider, then hands the results and the
 * options to newInstance in constructor order. newInstance can also be called directly with
 * objects that are already resolved.
 */
package com.valsalia.presentantion.sale.sales.mergereceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.interactor.mergereceipts.GetMergingOpenReceiptsCase;
import com.valsalia.domain.interactor.mergereceipts.MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase;
import com.valsalia.presentantion.sale.flow.SaleDestination;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Provider;

public final class MergeReceiptsToViewModelFactory {
    private final Provider getMergingOpenReceiptsCase;

    /**
     * Named selectionCase here but cast to MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase, so
     * its binding has to produce that type.
     */
    private final Provider selectionCase;

    /**
     * Its value is cast to ProcessingOpenReceiptsStateHolder, and whether the view model sees the
     * same holder as other screens depends on how this binding is scoped.
     */
    private final Provider holder;

    private final Provider saleFlow;

    private MergeReceiptsToViewModelFactory(Provider getMergingOpenReceiptsCase,
                                            Provider selectionCase, Provider holder, Provider saleFlow) {
        this.getMergingOpenReceiptsCase = getMergingOpenReceiptsCase;
        this.selectionCase = selectionCase;
        this.holder = holder;
        this.saleFlow = saleFlow;
    }

    public static MergeReceiptsToViewModelFactory create(Provider getMergingOpenReceiptsCase,
                                                         Provider selectionCase, Provider holder, Provider saleFlow) {
        return new MergeReceiptsToViewModelFactory(getMergingOpenReceiptsCase, selectionCase, holder, saleFlow);
    }

    public static MergeReceiptsToViewModel newInstance(SaleDestination.SyncReceipts params,
                                                       GetMergingOpenReceiptsCase getMergingOpenReceiptsCase, MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase selectionCase,
                                                       ProcessingOpenReceiptsStateHolder holder, SaleDorviVo saleFlow) {
        return new MergeReceiptsToViewModel(params, getMergingOpenReceiptsCase, selectionCase, holder, saleFlow);
    }

    public MergeReceiptsToViewModel createViewModel(SaleDestination.SyncReceipts syncOptions) {
        // The options object comes first and is passed through untouched. A provider bound to the
        // wrong type fails here with ClassCastException, not when the factory is constructed.
        return newInstance(syncOptions, (GetMergingOpenReceiptsCase) getMergingOpenReceiptsCase.get(), (MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase) selectionCase.get(), (ProcessingOpenReceiptsStateHolder) holder.get(), (SaleDorviVo) saleFlow.get());
    }
}
