/*
 * Edits the name, comment and predefined ticket of one receipt in the split process, then
 * recalculates every receipt and saves the result. The holder's current state is read, checked and
 * edited in editSplitReceiptState. The rebuilt state goes back to the same holder's persist, and
 * the use case completes when persist completes. A missing state or an unknown receipt id is
 * thrown inside the Rx chain, so subscribers receive it as an error instead of it escaping the
 * call.
 */
package com.valsalia.domain.interactor.splitreceipts

import com.valsalia.core.utils.Optional
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.ProcessingState
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.ProcessingState.ProcessingReceipt
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ClockSource
import io.reactivex.Completable
import io.reactivex.CompletableSource
import pricing.ReceiptDiscountCalculator
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.UUID

class EditSplitReceipt(
    private val processingOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val timeRepository: ClockSource,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
): CompletableUseCase<EditSplitReceipt.Param>(threadExecutor, postExecutionThread) {

    /**
     * predefinedTicketId may be null, and it is passed on to editReceipt as given.
     */
    data class Param(
        val splitReceiptId: UUID,
        val predefinedTicketId: Long?,
        val name: String,
        val comment: String
    )

    override fun buildUseCaseObservable(params: Param): Completable {
        return editSplitReceipt(params)
    }

    private fun editSplitReceipt(param: Param): Completable {
        return processingOpenReceiptsStateHolder
            .observeState()
            .flatMapCompletable { optional ->
                editSplitReceiptState(param, optional)
            }
    }

    private fun editSplitReceiptState(param: Param, optional: Optional<ProcessingState>): CompletableSource {
        val state = optional.value ?: throw IllegalArgumentException("Split process is not initialized")

        // The id is checked before editing, so editReceipt is only reached for a receipt that is a
        // key of receiptsById.
        val isReceiptExists = state.receiptsById.containsKey(param.splitReceiptId)
        if (!isReceiptExists) throw IllegalArgumentException("No Split receipt with id ${param.splitReceiptId}")

        return state
            .editReceipt(param.splitReceiptId, param.predefinedTicketId, param.name, param.comment, timeRepository.currentTimeMillis())
            //recalculate all receipts
            .let { editedState ->
                val receipts = editedState.receipts.mapTo(ArrayList<ProcessingReceipt>()) { processingReceipt ->
                    processingReceipt.withReceiptData(
                        receiptData = saleReceiptCalculator.calculateReceipt(
                            EDIT_SPLIT_RECEIPT_STATE_CALCULATOR_CASE_TAG,
                            processingReceipt.receiptData
                        )
                    )
                }
                // The clock is read a second time here, so this timestamp can be later than the
                // one passed to editReceipt. With three receipts, the new list holds all three,
                // each recalculated with the same case tag.
                editedState.withReceipts(receipts, timeRepository.currentTimeMillis())
            }
            .let { processingOpenReceiptsStateHolder.persist(it) }
    }

}

private const val EDIT_SPLIT_RECEIPT_STATE_CALCULATOR_CASE_TAG = "EditSplitReceiptCase"
