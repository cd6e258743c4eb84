package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.Merchant
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import io.reactivex.Completable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import receipt.OpenReceipt
import threading2.PermissionSource
import threading2.TaskExecutor

class ReassignReceiptsCase constructor(
        private val merchantRepository: MerchantRepository,
        private val receiptRepository: ReceiptRepository,
        private val processingReceiptStateRepository: ProcessingReceiptRepository,
        private val receiptProcessor: ReceiptProcessor,
        private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
        private val timeReceiptsCase: ClockSource,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : CompletableUseCase(threadExecutor, postExecutionThread) {

    /**
     * Throws ClassCastException if anything other than Param is passed.
     */
    override fun buildUseCaseObservable(param: Any): Completable = buildReassignObservable(param as Param)

    fun buildReassignObservable(param: Param): Completable {
        return rxCompletable(dispatcher) {
            // Looked up before any deletion, so an unknown merchant fails the whole operation with
            // nothing removed.
            val sourceMerchant = merchantRepository.getById(param.merchant.id)
                    ?: throw IllegalStateException("Merchant with id ${param.merchant.id} is not found")
            // The receipts returned from deletion are re-stamped with the target merchant and the
            // current time, then passed on.
            val reassignedReceipts = receiptRepository.deleteReceipts(param.receiptIds).map {
                it.copy(
                        updatedAt = timeReceiptsCase.currentTimeMillis(),
                        merchantId = sourceMerchant.id,
                        merchantName = sourceMerchant.name
                )
            }

            receiptRepository.markReceiptsSent(reassignedReceipts)

            val processingState = processingReceiptStateRepository.getLatest()

            // The receipt currently being processed was reassigned, so it has to be reset
            val processingReceipt = processingState.receipt
            // Receipt ids in the set are matched against the processing receipt's createdAt, so
            // ids here are creation timestamps.
            if (processingReceipt is OpenReceipt
                    && param.receiptIds.contains(processingReceipt.createdAt)
            ) {
                // Awaited so the reset finishes before the completable completes.
                receiptProcessor.resetProcessingReceipt().await()
            }
        }.p { refreshOpenReceipts() }
    }

    private fun refreshOpenReceipts() {
        openReceiptsSynchronizer.sync()
    }

    data class Param(
            val receiptIds: Set<Long>,
            val merchant: Merchant
    )
}
