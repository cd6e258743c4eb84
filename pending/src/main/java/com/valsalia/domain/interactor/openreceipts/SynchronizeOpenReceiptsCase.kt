package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Completable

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
     * Synchronization is chained onto receiptProcessor.process(1) through p; the Unit parameter
     * carries no data.
     */
    public fun buildSynchronizationCompletable(param: Unit): Completable = receiptProcessor
        .process(1)
        .p { synchronizeOpenReceipts() }

    private fun synchronizeOpenReceipts() {
        openReceiptsSynchronizer.synchronize()
    }
}
