/*
 * Adds a new tab through the tab processor and, if one is produced, makes it the current tab in
 * the stored state, refreshes the banner state and signals a tab-state change. Each step starts
 * only after the previous one completes, so the notifier never fires when the write or the refresh
 * fails.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.TabProcessor
import com.valsalia.domain.repository.ReceiptTemplateRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import signals.UnitSignalBus
import threading2.PermissionSource
import threading2.TaskExecutor

class AddSaleItemTabCase(
        private val tabsStateRepository: ReceiptTemplateRepository,
        private val tabStateChangeNotifier: UnitSignalBus,
        private val tabProcessor: TabProcessor,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Completable {
        return tabProcessor.addNewTabWhenPageNumberNotMaximal()
            .flatMapCompletable { result ->
                val newTab = result.value
                // Nothing to save when no tab was produced
                if (newTab == null) return@flatMapCompletable Completable.complete()

                rxCompletable(dispatcher) {
                    // Reads the current state and passes a copy with only currentTab replaced, so
                    // the other stored fields are kept.
                    tabsStateRepository.deleteTemplate(
                            tabsStateRepository.getTemplateCount().copy(currentTab = newTab)
                    )
                }
                    .andThen(tabProcessor.actualizeCurrentTabBannerState())
                    .doOnComplete { tabStateChangeNotifier.emit() }
            }
    }
}
