package com.valsalia.domain.interactor.refund

import com.valsalia.domain.Discount
import com.valsalia.domain.withoutFlagged
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.RefundRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import receipt.ReceiptCalculation

/**
 * Turns each stored refund state into display data. A null state is emitted as null, not skipped.
 */
class ObserveRefundStateCase(
    private val refundMainStateRepository: RefundRepository,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, ObserveRefundStateCase.RefundState?>(dispatcher) {

    override fun createFlow(param: Unit): Flow<RefundState?> {
        return refundMainStateRepository.observeRefunds().map { refundState ->
            refundState?.let {
                it.mapToRefundState()
            }
        }
    }

    private fun RefundMainState.mapToRefundState(): RefundState {
        // The tips row is listed after the product items, and only when the sale had tips.
        val items = if (tipsItem.tips > 0) {
            mapProductItemsToRefund.values + tipsItem
        } else {
            mapProductItemsToRefund.values.toList()
        }
        val archiveCalculation = belroRio.calculation
        val refundCalculation = newReceiptRefund.calculation
        // The refund total counts the tips refunded now, while the archive total below counts
        // all the tips of the sale.
        val amountTotalRefund = refundCalculation.finalAmount + tipsItem.tipsToRefund

        val itemsCanRefund = mapProductItemsToRefund.filterValues { it.receiptItemToRefund != null }
        // A refund is possible when some product item has a receipt item to refund, or when there
        // are tips to return.
        val canDoRefund = itemsCanRefund.isNotEmpty() || tipsItem.tipsToRefund > 0

        val newReceiptHasIncludedTaxOnly =
            refundCalculation.hasIncludedTax && !refundCalculation.hasAddedTax

        // Null means the refund receipt has no tax sums, which is different from an added tax of
        // zero.
        val amountTaxRefund = if (refundCalculation.taxAmountSums.isEmpty()) {
            null
        } else {
            refundCalculation.addedTaxAmount
        }

        // Uses all the tips of the sale, so it can exceed the refund total for the same receipt.
        val amountTotalArchive = (archiveCalculation.finalAmount + tipsItem.tips)

        val amountDiscountRefund = refundCalculation.amountOrNull()
        val rewardDiscountsRefund = refundCalculation.discountAmountSumsMapped


        val titleReceiptNumber = belroRio.hashLabel


        val amountDiscountArchive = archiveCalculation.amountOrNull()
        val rewardDiscountsArchive = archiveCalculation.discountAmountSumsMapped
        val amountTaxArchive = if (archiveCalculation.taxAmountSums.isNotEmpty()) {
            archiveCalculation.addedTaxAmount
        } else {
            null
        }
        val archiveReceiptHasIncludedTaxOnly =
            archiveCalculation.hasIncludedTax && !archiveCalculation.hasAddedTax




        return RefundState(
            refundMainState = this,

            items = items,
            amountTotalRefund = amountTotalRefund,
            canDoRefund = canDoRefund,
            newReceiptHasIncludedTaxOnly = newReceiptHasIncludedTaxOnly,
            amountTaxRefund = amountTaxRefund,

            amountTotalArchive = amountTotalArchive,
            amountDiscountRefund = amountDiscountRefund,
            rewardDiscountsRefund = rewardDiscountsRefund,

            titleReceiptNumber = titleReceiptNumber,
            amountDiscountArchive = amountDiscountArchive,
            rewardDiscountsArchive = rewardDiscountsArchive,
            amountTaxArchive = amountTaxArchive,
            archiveReceiptHasIncludedTaxOnly = archiveReceiptHasIncludedTaxOnly
        )
    }


    /**
     * Flagged discount sums are ignored. A nonzero redeemed bonus alone is enough to report an
     * amount.
     */
    private fun ReceiptCalculation.amountOrNull(): Long? =
        if (discountAmountSums.withoutFlagged().isNotEmpty() || totalBonusRedeemed != 0L) {
            totalMinusTaxSums
        } else {
            null
        }

    data class RefundState(
        val refundMainState: RefundMainState?,
        val items: List<RefundMainState.RefundItem>?,
        val amountTotalRefund: Long?,
        val canDoRefund: Boolean?,
        val newReceiptHasIncludedTaxOnly: Boolean,
        /**
         * null if the refund receipt has no tax sums
         */
        val amountTaxRefund: Long?,
        val amountTotalArchive: Long?,
        /**
         * Discount and bonus amount of newReceiptRefund,
         * null if it has no discounts and no redeemed bonuses
         */
        val amountDiscountRefund: Long?,
        val rewardDiscountsRefund: Map<Discount, Long>,
        val titleReceiptNumber: String?,
        /**
         * Discount and bonus amount of belroRio,
         * null if it has no discounts and no redeemed bonuses
         */
        val amountDiscountArchive: Long?,
        val rewardDiscountsArchive: Map<Discount, Long>,


        /**
         * null if the archive receipt has no tax sums
         */
        val amountTaxArchive: Long?,
        val archiveReceiptHasIncludedTaxOnly: Boolean
    )
}
