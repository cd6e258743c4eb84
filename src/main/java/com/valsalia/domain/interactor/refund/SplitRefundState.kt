package com.valsalia.domain.interactor.refund

import com.valsalia.domain.PaymentRecord
import receipt.BelroRio
import com.valsalia.domain.Payment2
import java.util.UUID

/**
 * A refund of a receipt paid with several payments: per sale payment (by its sequence number)
 * what it paid, what earlier refunds already returned and what this refund takes back.
 */
data class SplitRefundState(
        val belroRio: BelroRio,
        val tips: Long,
        val amountToRefund: Long,
        val tipsToRefund: Long,
        val mapArchivePayments: Map<Long, PaymentRecord.Archive.BasePayment>,
        val mapRefundPayments: Map<Long, List<Payment2.ConnectedPayment>>,
        val mapAmountsRefunded: Map<Long, Long>,
        val mapTipsRefunded: Map<Long, Long>,
        val mapPaymentItemsToRefund: Map<Long, PaymentItem>,
        val productsIdWithQuantityToRefund: Map<Long, Long>,
        val refundedPayments: Set<UUID>,
        val saInvoicingEnabled: Boolean
) {
    /**
     * The id defaults to a fresh random UUID, so two items built without an explicit id never
     * compare equal, even when every other field matches.
     */
    data class PaymentItem(
            val id: UUID = UUID.randomUUID(),
            val paymentArchive: PaymentRecord.Archive.BasePayment,
            val maxAmount: Long,
            val maxTips: Long,
            val amount: Long,
            val tips: Long
    )
}
