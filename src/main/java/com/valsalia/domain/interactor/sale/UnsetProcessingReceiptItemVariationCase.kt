/*
 * Clears the current item variation of the processing receipt as a single-value reactive use case:
 * the coroutine reads the latest state, derives the new one with
 * unsetProcessingReceiptItemVariation, then saves and emits it.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class UnsetProcessingReceiptItemVariationCase @Inject constructor(
        private val processingReceiptStateRepository: ProcessingReceiptRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : SingleUseCase<ProcessingReceiptState, Unit>(
        threadExecutor,
        postExecutionThread
) {
    override fun buildUseCaseObservable(param: Unit): Single<ProcessingReceiptState> =
            rxSingle(dispatcher) {
                // Unlike the item case, no flag check is made here, so even a flagged state is
                // changed and saved.
                val newState = processingReceiptStateRepository.getLatest().unsetProcessingReceiptItemVariation()
                processingReceiptStateRepository.saveState(newState)

                newState
            }
}
