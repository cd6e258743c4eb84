package com.valsalia.domain.interactor.refund

import com.valsalia.domain.PaymentRecord
import receipt.BelroRio
import java.math.BigDecimal
import java.util.UUID

/**
 * copy() is shallow, so the mutable maps and set stay shared between copies, and a change through
 * one copy shows in the other.
 */
data class SplitRefundState(
        val belroRio: BelroRio,
        val tips: Long,
        val amountToRefund: Long,
        val tipsToRefund: Long,
        val mapArchivePayments: MutableMap<String, PaymentItem>,
        val mapRefundPayments: MutableMap<String, PaymentItem>,
        val mapAmountsRefunded: MutableMap<String, Long>,
        val mapTipsRefunded: MutableMap<String, Long>,
        val mapPaymentItemsToRefund: MutableMap<String, PaymentItem>,
        val productsIdWithQuantityToRefund: MutableMap<String, BigDecimal>,
        val refundedPayments: MutableSet<UUID>,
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
