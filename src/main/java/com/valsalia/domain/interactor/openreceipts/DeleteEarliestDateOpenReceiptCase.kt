/*
 * Frees room for one more open receipt by having the receipt processor delete excess open
 * receipts, then asks the open-receipts synchronizer for a sync, both run in order inside one
 * Completable.
 */
package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

class DeleteEarliestDateOpenReceiptCase(
    private val receiptProcessor: ReceiptProcessor,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Completable = rxCompletable {
        receiptProcessor.deleteExcessOpenReceiptsToFreeSpaceFor(1)
        // The sync is requested only after the deletion returns; if the deletion throws, the
        // Completable fails and no sync is requested.
        openReceiptsSynchronizer.requestSync()
    }

}
