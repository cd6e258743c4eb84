/*
 * Entering tab edit mode writes the tabs state back with isInEditMode true, unless edit mode is
 * already on, and then emits on the signal bus so listeners can refresh.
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
import app.state.TabsState

open class EnableTabEditModeCase constructor(
    private val tabsStateRepository: ReceiptTemplateRepository,
    private val onTabStateChangeCommunicator: UnitSignalBus,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Completable {
        return rxCompletable(dispatcher) {
            val tabsGlobalState: TabsState = tabsStateRepository.getTemplateCount()
            // When edit mode is already on, nothing is written, yet the Completable still
            // completes and the signal is still emitted.
            if (!tabsGlobalState.isInEditMode) {
                // require throws IllegalArgumentException, which rxCompletable turns into an
                // error, so nothing is written and no signal is emitted.
                require(tabsGlobalState.currentTab != Placement.Default) { "Can not edit main tab" }

                val updated = tabsGlobalState.copy(isInEditMode = true)
                tabsStateRepository.deleteTemplate(updated)
            }
        }.doOnComplete { onTabStateChangeCommunicator.emit() }

    }

}
