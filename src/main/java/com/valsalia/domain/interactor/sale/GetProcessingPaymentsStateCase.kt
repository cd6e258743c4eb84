/*
 * Reports the payments state of the latest processing receipt by wrapping the repository's suspend
 * lookup in an Rx Single, with the executor and scheduler handed to the base class.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import kotlinx.coroutines.rx2.rxSingle
import com.valsalia.domain.repository.ProcessingReceiptStateRepository

open class GetProcessingPaymentsStateCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<ProcessingPaymentsState, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit) = buildProcessingPaymentsObservable(params)

    /**
     * Being open, subclasses can replace the returned Single; rxSingle starts a new coroutine for
     * each subscriber, so every subscription calls getLatest again.
     */
    open fun buildProcessingPaymentsObservable(params: Unit) = rxSingle {
        processingReceiptStateRepository.getLatest().paymentsState
    }
}
