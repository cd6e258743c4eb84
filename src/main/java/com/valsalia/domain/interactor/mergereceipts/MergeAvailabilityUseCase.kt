/*
 * Publishes whether the receipt being processed can be moved and whether it can be merged,
 * recomputed whenever its processing state or the list of open receipts changes. Both repository
 * flows become Rx observables, and each pair of their latest values is mapped to a Response.
 */
package com.valsalia.domain.interactor.mergereceipts

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ReceiptRepository2
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable
import receipt.OpenReceipt

class MergeAvailabilityUseCase(
    private val receiptRepository: ReceiptRepository2,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
): ObservableUseCase<MergeAvailabilityUseCase.Response, Unit>(threadExecutor, postExecutionThread) {

    data class Response(
        val canMerge: Boolean,
        val canMove: Boolean
    )

    override fun buildUseCaseObservable(param: Unit) = createAvailabilityStream(param)

    fun createAvailabilityStream(param: Unit): Observable<Response> {
        /**
         * combineLatest emits nothing until both sources have produced a value; after that, each
         * emission of either source is paired with the other's latest value.
         */
        return Observable.combineLatest(
            processingReceiptStateRepository.observe().asObservable(),
            receiptRepository.observeOpenReceipts().asObservable()
        ) { receiptChanges: ProcessingReceiptState, openDraftReceipts: List<OpenReceipt?> ->
            computeMergeState(receiptChanges, openDraftReceipts)
        }
    }

    private fun computeMergeState(
        receiptChanges: ProcessingReceiptState,
        openDraftReceipts: List<OpenReceipt?>
    ): Response {
        // A receipt counts as changed if it has pending changes or already holds items, so an
        // unchanged receipt with items is still movable.
        val hasChangesInReceipt = receiptChanges.hasChanges() ||
            receiptChanges.receipt.items.isNotEmpty()

        val canMove = hasChangesInReceipt
        // canMerge being true always implies canMove is true; null entries in the list still make
        // it non-empty.
        val canMerge = canMove && openDraftReceipts.isNotEmpty()

        return Response(canMerge = canMerge, canMove = canMove)
    }
}
