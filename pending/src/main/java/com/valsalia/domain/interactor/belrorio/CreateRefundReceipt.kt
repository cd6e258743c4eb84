/*
 * Builds the refund receipt from a planned one in four steps, each feeding the next: adapt payment
 * types, recalculate refunds against refundParams.belroRio, recount customer bonus balance, then
 * calculate the refund.
 */
package com.valsalia.domain.interactor.belrorio

import receipt.RefundReceipt

private suspend inline fun PerformRefundCase.createRefundReceipt(
    refundPlanReceipt: RefundReceipt?,
    refundParams: PerformRefundCase.RefundParams
): RefundReceipt {
    val paymentReceipt =
        paymentProcessor.updatePaymentTypesForRefund(refundPlanReceipt!!)
    val paymentReceiptWithRefunds =
        paymentProcessor.recalculateRefunds(paymentReceipt, refundParams.belroRio)
    val countedCustomerBalanceReceipt =
        receiptProcessor.recountCustomerTotalBonusBalanceAfterRefund(paymentReceiptWithRefunds)
    val refundReceipt = refundCalculator.calculate(
        callerReceipt = refundParams.belroRio,
        receiptInProgress = countedCustomerBalanceReceipt
    )
    return refundReceipt
}
