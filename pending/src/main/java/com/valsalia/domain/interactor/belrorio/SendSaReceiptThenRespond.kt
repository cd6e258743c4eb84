package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.remote.PaymentSystemRemote
import app.receipt.Receipt2
import app.receipt.RefundReceipt

private suspend inline fun PerformRefundCase.sendSaReceiptThenRespond(
    originalReceipt: Receipt2,
    refundReceiptToSa: RefundReceipt,
    success: PaymentSystemRemote.PaymentResponse.RefundResponse
): PaymentSystemRemote.PaymentResponse.RefundResponse {
    // If sending throws, success is never returned and the exception propagates.
    sendSaReceipt(originalReceipt, refundReceiptToSa)
    return success
}
