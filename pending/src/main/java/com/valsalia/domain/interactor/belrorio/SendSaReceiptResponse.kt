/*
 * Passes the idemKey, refund receipt and knownRefunds count straight to receiptRemote.sendSaRefund
 * and returns its response unchanged.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.remote.ReceiptRemote
import receipt.RefundReceipt

internal suspend fun PerformSplitRefundCase.sendSaReceiptResponse(
    idemKey: String,
    receipt: RefundReceipt,
    knownRefunds: Int,
): ReceiptRemote.SaRefundResponse {
    val remote = receiptRemote
    return remote.sendSaRefund(idemKey, receipt, knownRefunds)
}
