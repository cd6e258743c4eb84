package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.remote.PaymentSystemRemote
import receipt.BelroRio
import receipt.RefundReceipt

/**
 * Sends the SA receipt and then returns the given refund response unchanged. Because the send
 * suspends first, the caller gets the response only if the send completes without throwing.
 */
private suspend inline fun PerformRefundCase.sendSaReceiptThenRespond(
    originalReceipt: BelroRio,
    refundReceiptToSa: RefundReceipt,
    success: PaymentSystemRemote.PaymentResponse.RefundResponse
): PaymentSystemRemote.PaymentResponse.RefundResponse {
    sendSaReceipt(originalReceipt, refundReceiptToSa)
    return success
}
