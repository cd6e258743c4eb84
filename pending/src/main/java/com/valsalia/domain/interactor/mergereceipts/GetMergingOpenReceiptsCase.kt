package com.valsalia.domain.interactor.mergereceipts

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import kotlinx.coroutines.rx2.rxSingle

open class GetMergingOpenReceiptsCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val receiptRepository: ReceiptRepository2,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Params) = if (param.includeCurrentReceipt) {
        rxSingle(dispatcher) {
            val processingReceiptState = processingReceiptStateRepository.getLatest()
            // The processing state is fetched before any receipt is marked sent, so a failed fetch
            // marks nothing.
            val receipts = receiptRepository.markReceiptsSent(param.syncIds)
            // The current receipt, stamped with the current time, always comes first. The marked
            // receipts follow in their returned order.
            listOf(processingReceiptState.withTime(timeRepository.currentTime())) + receipts
        }
    } else {
        rxSingle(dispatcher) { receiptRepository.markReceiptsSent(param.syncIds) }
    }

    data class Params(
        val syncIds: Collection<Long>,
        val includeCurrentReceipt: Boolean
    )
}
