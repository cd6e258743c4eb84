/*
 * Deletes one sale item through the repository on the use case dispatcher and, once that
 * completes, emits the item-change signal; a failed delete ends with an error and emits nothing.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.TabItem
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.SaleRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import signals.UnitSignal
import threading2.PermissionSource
import threading2.TaskExecutor

open class DeleteSaleItemCase(
        private val saleItemsCustomTabRepository: SaleRepository,
        private val saleTabItemsChangeNotifier: UnitSignal,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : CompletableUseCase<TabItem>(threadExecutor, postExecutionThread) {

    /**
     * The item is passed to the repository as given; no tab or position check happens here.
     */
    override fun buildUseCaseObservable(item: TabItem): Completable {
        return rxCompletable(dispatcher) {
            saleItemsCustomTabRepository.deleteSale(item)
        }
            .doOnComplete { saleTabItemsChangeNotifier.emit() }
    }
}
