/*
 * Clears the processing receipt's current item as a single-value reactive use case: the coroutine
 * body on `dispatcher` reads the latest state, returns it unchanged when flagged, and otherwise
 * saves and emits the state from unsetProcessingReceiptItem.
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

class UnsetProcessingReceiptItemCase @Inject constructor(
        private val processingReceiptStateRepository: ProcessingReceiptRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : SingleUseCase<ProcessingReceiptState, Unit>(
        threadExecutor,
        postExecutionThread
) {

    override fun buildUseCaseObservable(param: Unit): Single<ProcessingReceiptState> =
            rxSingle(dispatcher) {
                val state = processingReceiptStateRepository.getLatest()

                // A flagged state is emitted as read and never saved, so subscribers still get a
                // value while the stored state stays as it was.
                if (state.isFlagged) {
                    return@rxSingle state
                }

                val newState = state.unsetProcessingReceiptItem()

                processingReceiptStateRepository.saveState(newState)

                newState
            }

}
