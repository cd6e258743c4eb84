/*
 * Hands the receipt and knownRefunds count to receiptRemote.sendRefund, without an idemKey, and
 * returns its response unchanged.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.remote.ReceiptRemote
import receipt.RefundReceipt

internal suspend fun PerformSplitRefundCase.sendReceiptResponse(
    receipt: RefundReceipt,
    knownRefunds: Int,
): ReceiptRemote.RefundResponse {
    val remote = receiptRemote
    return remote.sendRefund(receipt, knownRefunds)
}
