/*
 * Pairs a payment item with a mutable refund amount and remaining balance.
 */
package app.refund.ui

import com.valsalia.domain.interactor.refund.SplitRefundState

class RefundLine(
    val paymentItem: SplitRefundState.PaymentItem,
    var refundAmount: Long,
    var remaining: Long
)
