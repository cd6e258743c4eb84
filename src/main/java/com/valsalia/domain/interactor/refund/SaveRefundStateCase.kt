/*
 * Recalculates a refund state and stores it in the repository, or stores null when none is given.
 * The calculator builds a new refund receipt from belroRio and the current refund receipt. Each
 * product refund item is then relinked to its matching recalculated receipt item before the copied
 * state is saved.
 */
package com.valsalia.domain.interactor.refund

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.RefundRepository
import kotlinx.coroutines.CoroutineDispatcher
import pricing.RefundCalculator

class SaveRefundStateCase(
    private val refundReceiptCalculator: RefundCalculator,
    private val refundMainStateRepository: RefundRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<RefundMainState?, Unit>(dispatcher) {

    override suspend fun execute(params: RefundMainState?) {
        // A null params skips the calculator and is passed to saveRefund as null.
        val state = params?.let { recalculateRefundState(it) }
        refundMainStateRepository.saveRefund(state)
    }

    private fun recalculateRefundState(currentRefundState: RefundMainState): RefundMainState {
        val newReceiptRefund = refundReceiptCalculator.calculate(
            currentRefundState.belroRio,
            currentRefundState.newReceiptRefund
        )

        /*
         the recalculated refund may carry changed receipt items,
         so each refund item takes its matching new one
         */
        val newMap = newReceiptRefund.listRefundReceiptItems.associateBy {
            // With associateBy, when two receipt items share a childIndex, the later one wins.
            it.childIndex
        }
        val newMapRefundItems = currentRefundState.mapProductItemsToRefund.mapValues {
            var refundItem = it.value
            // An item with no matching key keeps its previous receiptItemToRefund unchanged.
            if (newMap.containsKey(refundItem.receiptItem.baseAmount)) {
                refundItem = refundItem.copy(receiptItemToRefund = newMap[refundItem.receiptItem.baseAmount])
            }
            refundItem
        }

        return currentRefundState.copy(
            mapProductItemsToRefund = newMapRefundItems,
            newReceiptRefund = newReceiptRefund
        )
    }

}
