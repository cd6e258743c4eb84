/*
 * Trims stored open receipts to make room for one more, then asks the synchronizer to sync. Both
 * steps run as one Completable.
 */
package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

class SynchronizeOpenReceiptsCase(
    private val receiptProcessor: ReceiptProcessor,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(param: Unit): Completable {
        return buildSynchronizationCompletable(param)
    }

    /**
     * Room is freed for one more open ticket first, then the sync is asked for; the Unit parameter
     * carries no data.
     */
    public fun buildSynchronizationCompletable(param: Unit): Completable = rxCompletable {
        // The argument 1 asks for room for exactly one more receipt. If this suspend call throws,
        // the Completable errors and the sync request below never runs.
        receiptProcessor.deleteExcessOpenReceiptsToFreeSpaceFor(1)
    }
        .doOnComplete { synchronizeOpenReceipts() }

    /**
     * requestSync is called only from doOnComplete, so it runs once for each successful
     * completion, on the thread that completes the Completable.
     */
    private fun synchronizeOpenReceipts() {
        openReceiptsSynchronizer.requestSync()
    }
}
