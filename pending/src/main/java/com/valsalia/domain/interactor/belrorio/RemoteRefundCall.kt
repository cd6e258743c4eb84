/*
 * Sends a refund for one receipt payment to the payment system and returns the system's response.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.remote.PaymentSystemRemote

internal suspend fun PerformRefundCase.remoteRefundCall(
    refundPayment: PaymentRecord.Payment.ReceiptPayment,
    refNo: String?,
): PaymentSystemRemote.PaymentResponse {
    // The refund amount includes the tip, so 20.00 paid plus a 2.50 tip refunds 22.50; a null
    // refNo is passed on unchanged.
    return paymentSystemRemote.refund(
        refundAmount = refundPayment.paymentAmount + refundPayment.tipAmount,
        referencedReceiptNo = refundPayment.receipt.receiptNo,
        receiptRefNumber = refNo,
        referencedReceiptId = refundPayment.receipt.id,
        referencedPaymentId = refundPayment.payment.id,
        method = refundPayment.payment.method
    )
}
