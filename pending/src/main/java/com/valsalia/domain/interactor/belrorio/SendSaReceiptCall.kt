/*
 * Same shape as the Es call but targets sendSaRefund. Each invocation passes idemKey and
 * refundReceipt, plus the size of belroRio.listRefundedReceipts read at call time, and lets
 * exceptions propagate.
 */
package com.valsalia.domain.interactor.belrorio

import receipt.BelroRio
import receipt.RefundReceipt
import com.valsalia.domain.remote.ReceiptRemote

internal class SendSaReceiptCall(
    private val prc: PerformRefundCase,
    private val idemKey: String,
    private val refundReceipt: RefundReceipt,
    private val belroRio: BelroRio,
) : suspend () -> ReceiptRemote.SaRefundResponse {

    override suspend operator fun invoke(): ReceiptRemote.SaRefundResponse =
        prc.receiptRemote.sendSaRefund(
            idemKey = idemKey,
            receipt = refundReceipt,
            knownRefunds = belroRio.listRefundedReceipts.size
        )
}
