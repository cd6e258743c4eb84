/*
 * Moves chosen open receipts to the merchant looked up by the id in the parameter, then resets
 * processing and requests a sync if needed. A receipt is chosen when its createdAt value is in
 * receiptIds, and each one is stamped with the current time, the merchant's id as revision and its
 * name as cashier name. The stamped receipts are saved as modified before the latest processing
 * state is read. A sync is requested only after the whole block completes without error.
 */
package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.Merchant
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import receipt.OpenReceipt
import threading2.PermissionSource
import threading2.TaskExecutor

class ReassignReceiptsCase constructor(
        private val merchantRepository: MerchantRepository,
        private val receiptRepository: ReceiptRepository2,
        private val processingReceiptStateRepository: ProcessingReceiptRepository,
        private val receiptProcessor: ReceiptProcessor,
        private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
        private val timeReceiptsCase: TimeRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : CompletableUseCase<ReassignReceiptsCase.Param>(threadExecutor, postExecutionThread) {

    /**
     * Delegates to the public builder, so callers can get the same Completable without going
     * through the base class's execution path.
     */
    override fun buildUseCaseObservable(param: Param): Completable = buildReassignObservable(param)

    fun buildReassignObservable(param: Param): Completable {
        return rxCompletable(dispatcher) {
            // Only the merchant's id from the parameter is used; the stored merchant supplies the
            // name. An unknown id throws, which makes the Completable fail and skips the sync.
            val sourceMerchant = merchantRepository.getById(param.merchant.id)
                    ?: throw IllegalStateException("Merchant with id ${param.merchant.id} is not found")
            // The tickets with these sync ids are re-stamped with the target merchant as their
            // cashier and the current time, then stored to be sent.
            val now = timeReceiptsCase.currentTimeMillis()
            // When no open receipt matches, the list is empty and an empty list is saved.
            val reassignedReceipts = receiptRepository.getAllOpenReceipts().filter { it.createdAt in param.receiptIds }.map {
                it.withState(
                        updatedAt = now,
                        revision = sourceMerchant.id,
                        cashierName = sourceMerchant.name
                )
            }

            receiptRepository.saveOpenReceiptsAsModified(reassignedReceipts)

            val processingState = processingReceiptStateRepository.getLatest()

            // The receipt currently being processed was reassigned, so it has to be reset
            val processingReceipt = processingState.receipt
            // Receipt ids in the set are matched against the processing receipt's sync id.
            if (processingReceipt is OpenReceipt
                    && param.receiptIds.contains(processingReceipt.createdAt)
            ) {
                // Finishes before the completable completes.
                receiptProcessor.makeNewProcessingReceipt()
            }
        }.doOnComplete { refreshOpenReceipts() }
    }

    /**
     * Runs from doOnComplete, so a failed reassignment never triggers it.
     */
    private fun refreshOpenReceipts() {
        openReceiptsSynchronizer.requestSync()
    }

    data class Param(
            val receiptIds: Set<Long>,
            val merchant: Merchant
    )
}
