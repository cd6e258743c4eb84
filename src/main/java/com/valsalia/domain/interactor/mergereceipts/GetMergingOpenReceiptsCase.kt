/*
 * Loads, as a Single, the open receipts whose createdAt is among the given sync ids. It can also
 * put the receipt currently being processed in front of them. Both branches run inside rxSingle on
 * the dispatcher, so nothing is read until subscription.
 */
package com.valsalia.domain.interactor.mergereceipts

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import receipt.OpenReceipt

open class GetMergingOpenReceiptsCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val receiptRepository: ReceiptRepository2,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<List<OpenReceipt>, GetMergingOpenReceiptsCase.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Params): Single<List<OpenReceipt>> = if (params.includeCurrentReceipt) {
        rxSingle(dispatcher) {
            val processingReceiptState = processingReceiptStateRepository.getLatest()
            // The processing state is fetched before the receipts are read.
            val receipts = openReceiptsBySyncIds(params.syncIds)
            // The current receipt always comes first, stamped with the current time, and it
            // bypasses the syncIds filter. For example, syncIds {5} and open receipts with
            // createdAt 5 and 7 give [current, receipt 5].
            listOf(processingReceiptState.toOpenReceipt(timeRepository.currentTimeMillis())) + receipts
        }
    } else {
        rxSingle(dispatcher) { openReceiptsBySyncIds(params.syncIds) }
    }

    // Open tickets are known by their sync id, createdAt.
    private suspend fun openReceiptsBySyncIds(syncIds: Collection<Long>): List<OpenReceipt> =
        receiptRepository.getAllOpenReceipts().filter { it.createdAt in syncIds }

    /**
     * Sync ids that repeat in syncIds do not repeat results, because the filter walks the
     * receipts, not the ids.
     */
    data class Params(
        val syncIds: Collection<Long>,
        val includeCurrentReceipt: Boolean
    )
}
