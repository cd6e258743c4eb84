/*
 * Handles a custom tab placement by calling the sale repository with it, saving the reindexed
 * result of clearSales as the tab metadata, and then refreshing the current tab and its banner
 * state.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.reindex
import com.valsalia.domain.interactor.processor.TabProcessor
import com.valsalia.domain.repository.SaleRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import threading2.PermissionSource
import threading2.TaskExecutor

open class DeleteSaleItemTabCase(
        private val saleItemsCustomTabRepository: SaleRepository,
        private val tabProcessor: TabProcessor,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : CompletableUseCase<Placement.Custom>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Placement.Custom): Completable {
        return rxCompletable(dispatcher) {
            saleItemsCustomTabRepository.getUnsyncedSales(param)
            // Store the remaining tabs again with their indexes rebuilt
            saleItemsCustomTabRepository.saveSaleMetadata(
                    saleItemsCustomTabRepository.clearSales().reindex()
            )
        }
            .andThen(tabProcessor.actualizeCurrentTab())
            .andThen(tabProcessor.actualizeCurrentTabBannerState())
    }
}
