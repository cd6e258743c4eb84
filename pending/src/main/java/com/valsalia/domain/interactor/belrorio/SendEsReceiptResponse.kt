/*
 * Passes the idemKey, refund receipt and knownRefunds count straight to receiptRemote.sendEsRefund
 * and returns its response unchanged.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.remote.ReceiptRemote
import receipt.RefundReceipt

internal suspend fun PerformSplitRefundCase.sendEsReceiptResponse(
    idemKey: String,
    receipt: RefundReceipt,
    knownRefunds: Int,
): ReceiptRemote.EsRefundResponse {
    val remote = receiptRemote
    return remote.sendEsRefund(idemKey, receipt, knownRefunds)
}
