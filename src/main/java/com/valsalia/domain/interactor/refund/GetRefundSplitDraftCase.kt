/*
 * Builds a SplitRefundState that spreads the pending refund's product amount and tips across the
 * archived sale's payments. It totals the draft items' amounts, sums earlier refund payments per
 * originating payment, and then fills each payment in turn up to what it still has unrefunded. The
 * result also carries those refunded totals, the payments in record form and the products chosen
 * for refund.
 */
package com.valsalia.domain.interactor.refund

import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.RefundRepository
import kotlinx.coroutines.CoroutineDispatcher

open class GetRefundSplitDraftCase(
    private val refundMainStateRepository: RefundRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, SplitRefundState>(dispatcher) {

    override suspend fun execute(args: Unit): SplitRefundState {
        val refundState = refundMainStateRepository.getPendingRefunds() ?: throw IllegalArgumentException("Refund state cannot be null")
        val archive = refundState.belroRio
        // Draft items without a receiptItemToRefund or calculation add 0.
        val amountToRefund = refundState.mapProductItemsToRefund.values.fold(0L) { acc, item ->
            acc + (item.receiptItemToRefund?.calculation?.amount ?: 0L)
        }
        // Throws NullPointerException when the pending state has no tips item.
        val tipsToRefund = refundState.tipsItem!!.tipsToRefund
        // associateBy keeps archive list order; if two payments share a sequence number, the later
        // one replaces the earlier.
        val payments = archive.listArchivePayments.associateBy { it.sequenceNumber }

        val refunds = archive.listRefundedReceipts
            .flatMap { it.listRefundPayments }
        // A saved refund payment names the sale payment it pays back by that payment's sequence
        // number.
        val refundAmounts = refunds
            .groupBy { (it as? Payment2.ConnectedPayment.SavedConnectedPayment)?.paymentId ?: it.sequenceNumber }
        // Per originating payment, the sum of totalAmount over all its earlier refunds; refundTips
        // below does the same for tipAmount.
        val refundTotalAmount = refundAmounts.mapValues { entry -> entry.value.sumOf { it.totalAmount } }
        val refundTips = refundAmounts
            .mapValues { entry -> entry.value.sumOf { it.tipAmount } }
        val archiveTips = archive.listArchivePayments.fold(0L) { acc, p -> acc + p.tipAmount }

        var toRefund = amountToRefund
        var tToRefund = tipsToRefund
        // Greedy fill in archive order: each payment absorbs as much of the remaining amount and
        // tips as it still can, and the remainders shrink. Example: payments able to take 600 and
        // 1000, with 1200 to refund, get 600 and 600.
        val paymentItems: Map<Long, SplitRefundState.PaymentItem> = payments.mapValues { entry ->
            val payment = entry.value
            val maxAmount = payment.totalAmount - (refundTotalAmount[entry.key] ?: 0L)
            val maxTips = payment.tipAmount - (refundTips[entry.key] ?: 0L)
            val amount = minOf(maxAmount, toRefund)
            val tips = minOf(maxTips, tToRefund)
            toRefund -= amount
            tToRefund -= tips
            SplitRefundState.PaymentItem(
                paymentArchive = payment.toArchivePayment(),
                maxAmount = maxAmount,
                maxTips = maxTips,
                amount = amount,
                tips = tips
            )
        }
        val productsQuantity: Map<Long, Long> = refundState.mapProductItemsToRefund.mapValues {
            (it.value.receiptItemToRefund?.quantity ?: 0L)
        }
        // Only products with a positive quantity are kept, so entries whose quantity defaulted to
        // 0 above drop out.
        val productToRefund : Map<Long, Long> = productsQuantity.filter { it.value > 0L }

        return SplitRefundState(
            belroRio = archive,
            tips = archiveTips,
            amountToRefund = amountToRefund,
            tipsToRefund = tipsToRefund,
            mapArchivePayments = payments.mapValues { it.value.toArchivePayment() },
            mapRefundPayments = refundAmounts,
            mapAmountsRefunded = refundTotalAmount,
            mapTipsRefunded = refundTips,
            mapPaymentItemsToRefund = paymentItems,
            productsIdWithQuantityToRefund = productToRefund,
            refundedPayments = emptySet(),
            saInvoicingEnabled = refundState.saInvoicingEnabled
        )
    }

    /**
     * Copies the payment's sequence number, type, amounts and terminal into a record-form
     * BasePayment.
     */
    private fun Payment2.ConnectedPayment.toArchivePayment() =
        PaymentRecord.Archive.BasePayment(sequenceNumber, paymentType, totalAmount, tipAmount, terminal)
}
