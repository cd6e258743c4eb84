/*
 * Builds MoveReceiptsToViewModel from SyncOptions supplied at runtime and five providers: a
 * GetMoveOpenReceiptsCase, a move use case, a ProcessingOpenReceiptsStateHolder, a
 * PermissionService and a SaleDorviVo. MoveReceiptsToAssistedFactoryImpl calls createViewModel,
 * which resolves and casts each provider and passes them with the options to newInstance. It
 * follows the same pattern as MergeReceiptsToViewModelFactory, but it takes SyncOptions instead of
 * SyncReceipts and adds the permission service.
 */
package com.valsalia.presentantion.sale.sales.movereceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.interactor.mergereceipts.GetMoveOpenReceiptsCase;
import com.valsalia.domain.interactor.mergereceipts.MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.sale.flow.SaleDestination;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Provider;

public final class MoveReceiptsToViewModelFactory {
    private final Provider getMoveOpenReceiptsCase;

    private final Provider moveReceiptsCase;

    private final Provider holder;

    /**
     * Must yield a PermissionService, which the view model receives alongside the move use case; a
     * binding of another type fails in createViewModel.
     */
    private final Provider permissionService;

    private final Provider saleFlow;

    private MoveReceiptsToViewModelFactory(Provider getMoveOpenReceiptsCase,
                                           Provider moveReceiptsCase, Provider holder,
                                           Provider permissionService, Provider saleFlow) {
        this.getMoveOpenReceiptsCase = getMoveOpenReceiptsCase;
        this.moveReceiptsCase = moveReceiptsCase;
        this.holder = holder;
        this.permissionService = permissionService;
        this.saleFlow = saleFlow;
    }

    public static MoveReceiptsToViewModelFactory create(Provider getMoveOpenReceiptsCase,
                                                        Provider moveReceiptsCase, Provider holder,
                                                        Provider permissionService, Provider saleFlow) {
        return new MoveReceiptsToViewModelFactory(getMoveOpenReceiptsCase, moveReceiptsCase, holder, permissionService, saleFlow);
    }

    public static MoveReceiptsToViewModel newInstance(SaleDestination.SyncOptions params,
                                                      GetMoveOpenReceiptsCase getMoveOpenReceiptsCase,
                                                      MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase moveReceiptsCase,
                                                      ProcessingOpenReceiptsStateHolder holder, PermissionService permissionService,
                                                      SaleDorviVo saleFlow) {
        return new MoveReceiptsToViewModel(params, getMoveOpenReceiptsCase, moveReceiptsCase, holder, permissionService, saleFlow);
    }

    public MoveReceiptsToViewModel createViewModel(SaleDestination.SyncOptions syncOptions) {
        // Order matters, because the constructor takes six positional values with the options
        // first, and each call queries all five providers again.
        return newInstance(syncOptions, (GetMoveOpenReceiptsCase) getMoveOpenReceiptsCase.get(), (MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase) moveReceiptsCase.get(), (ProcessingOpenReceiptsStateHolder) holder.get(), (PermissionService) permissionService.get(), (SaleDorviVo) saleFlow.get());
    }
}
