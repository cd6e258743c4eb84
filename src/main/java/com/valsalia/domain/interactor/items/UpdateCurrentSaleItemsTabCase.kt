/*
 * Makes a given placement the current tab. It reads the stored state with getTemplateCount, copies
 * it with the new currentTab and passes the copy to deleteTemplate, all in a coroutine exposed as
 * an Rx Completable. A bus signal is emitted only after that write completes.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ReceiptTemplateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import signals.UnitSignalBus

class UpdateCurrentSaleItemsTabCase(
    private val tabsStateRepository: ReceiptTemplateRepository,
    private val onTabStateChangeCommunicator: UnitSignalBus,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Any?>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(params: Any?): Completable {
        val tab = params as Placement

        return buildTabObservable(tab)
    }

    fun buildTabObservable(tab: Placement): Completable {
        return rxCompletable(dispatcher) {
            // Every other field of the stored state is kept as read; only currentTab is replaced.
            val state = tabsStateRepository.getTemplateCount().copy(currentTab = tab)
            tabsStateRepository.deleteTemplate(state)
        }.doOnComplete(::notifyTabStateChanged)
    }

    private fun notifyTabStateChanged() {
        onTabStateChangeCommunicator.emit()
    }

}
