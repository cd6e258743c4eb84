package com.valsalia.domain.interactor.items

import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import signals.UnitSignalBus

class UpdateCustomSaleItemsTabCase(
    private val customTabRepository: SaleRepository,
    private val onTabStateChangeCommunicator: UnitSignalBus,
    private val tabsStateRepository: ReceiptTemplateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Any?>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(params: Any?): Completable {
        // Only Placement.Custom is accepted; other Placement subtypes or null throw
        // ClassCastException.
        val tab = params as Placement.Custom
        return buildCustomTabObservable(tab)
    }

    fun buildCustomTabObservable(tab: Placement.Custom): Completable {
        return rxCompletable(dispatcher) {
            // The tab is upserted (it exists already) whether or not it is current; if this throws, the stored state is
            // neither read nor changed.
            customTabRepository.updateSale(tab)
            val state = tabsStateRepository.getTemplateCount()
            // Refresh the stored state only when the updated custom tab is the current one
            if (state.currentTab is Placement.Custom && state.currentTab.id == tab.id) {
                // Replacing with the new tab object keeps the matching id.
                state.copy(currentTab = tab).also { tabsStateRepository.deleteTemplate(it) }
            }
        }.doOnComplete(::notifyTabStateChanged)
    }

    private fun notifyTabStateChanged() {
        onTabStateChangeCommunicator.emit()
    }
}
