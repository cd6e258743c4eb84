/*
 * Adds an item to a custom tab after checking that its position is in range, that the current tab
 * is not the default one, that the target tab exists and that no item there already holds that
 * position. Every check runs inside the completable, so a failed check ends it with an error and
 * neither change signal is emitted.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.Placement
import com.valsalia.domain.TabItem
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.repository.SaleRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import signals.UnitSignal
import signals.UnitSignalBus
import threading2.PermissionSource
import threading2.TaskExecutor

open class AddSaleItemToCustomTabCase(
        private val saleItemsCustomTabRepository: SaleRepository,
        private val tabsStateRepository: ReceiptTemplateRepository,
        private val saleTabItemsChangeNotifier: UnitSignal,
        private val tabStateChangeNotifier: UnitSignalBus,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : CompletableUseCase<TabItem>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: TabItem): Completable {
        return rxCompletable(dispatcher) {
            // The range is inclusive at both ends: positions 0 and 20 pass, 21 fails.
            require(param.position in 0..MAX_LIST_SIZE) { "Illegal item position ${param.position}" }
            if (tabsStateRepository.getTemplateCount().currentTab is Placement.Default) {
                throw IllegalArgumentException("Cannot add item to the Main tab")
            }

            val tab = saleItemsCustomTabRepository.getSaleById(param.tabId)
                ?: throw IllegalStateException("Cannot find tab ${param.tabId} to add an item $param")

            // Looks for any existing item of the tab at the same position; a match rejects the add
            // instead of overwriting that item.
            saleItemsCustomTabRepository.markSaleSynced(tab)
                    .any { tabItem -> tabItem.position == param.position }
                .let {
                    if (it) throw IllegalArgumentException("Cannot add item. This position filled by another item.")

                    saleItemsCustomTabRepository.addSaleItem(tab, param)
                }

            return@rxCompletable
        }
            .doOnComplete { saleTabItemsChangeNotifier.emit() }
            .doOnComplete { tabStateChangeNotifier.emit() }
    }

    companion object {

        private const val MAX_LIST_SIZE = 20
    }
}
