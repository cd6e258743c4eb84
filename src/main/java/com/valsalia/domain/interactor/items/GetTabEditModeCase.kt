package com.valsalia.domain.interactor.items

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ReceiptTemplateRepository
import kotlinx.coroutines.rx2.rxSingle
import app.state.TabsState
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * This class is an implementation of [SingleUseCase] that represents a use case for
 * retrieving the Tab edit mode.
 */
class GetTabEditModeCase(
        tabsStateRepository: ReceiptTemplateRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : SingleUseCase<TabsState, Unit>(threadExecutor, postExecutionThread) {

    private val repository = tabsStateRepository

    /**
     * The Single emits the stored TabsState. If that call throws,
     * rxSingle delivers the exception as the Single's error.
     */
    override fun buildUseCaseObservable(param: Unit) = rxSingle(dispatcher) {
        repository.getTemplateCount()
    }
}
