/*
 * Saves a main-tab filter through the repository inside a coroutine wrapped as an Rx Completable,
 * and emits a unit signal only after the save completes, so a failing save sends no signal. The
 * untyped entry point casts its parameter and hands it to the typed builder.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ReceiptTemplateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import signals.UnitSignal

class UpdateCurrentMainTabFilterCase(
    private val tabsStateRepository: ReceiptTemplateRepository,
    private val tabItemsChangeNotifier: UnitSignal,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Any?>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(params: Any?): Completable {
        // A null or non-MainTabFilter parameter throws ClassCastException here, before any
        // Completable is built.
        val filter = params as MainTabFilter

        return buildTabFilterObservable(filter)
    }

    fun buildTabFilterObservable(filter: MainTabFilter): Completable {
        return rxCompletable(dispatcher) {
            tabsStateRepository.saveTemplate(filter)
        }.doOnComplete(::notifyTabItemsChanged)
    }

    private fun notifyTabItemsChanged() {
        tabItemsChangeNotifier.emit()
    }
}
