package com.valsalia.domain.interactor.items

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.TabProcessor
import com.valsalia.domain.repository.CashRegisterRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import notifiers.TabStateChangeNotifier
import threading2.PermissionSource
import threading2.TaskExecutor

class AddSaleItemTabCase(
        private val tabsStateRepository: CashRegisterRepository,
        private val tabStateChangeNotifier: TabStateChangeNotifier,
        private val tabProcessor: TabProcessor,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Completable {
        // Each tab emitted by observeTabs is handled as it arrives, and the use case completes
        // only when that stream completes.
        return tabProcessor.observeTabs()
            .flatMapCompletable { (newTab) ->
                // Nothing to save when no tab was produced
                if (newTab == null) return@flatMapCompletable Completable.complete()

                // The register returned by clearRegister is saved with only currentTab replaced.
                // Listeners are told only after both the write and subscribeScheduler complete.
                rxCompletable(dispatcher) {
                    tabsStateRepository.updateRegister(
                            tabsStateRepository.clearRegister().copy(currentTab = newTab)
                    )
                }
                    .andThen(tabProcessor.subscribeScheduler)
                    .doOnComplete { tabStateChangeNotifier.notifyChanged() }
            }
    }
}
