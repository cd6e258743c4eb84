/*
 * Packages one refund request as a parameterless suspend function that sends refundReceipt through
 * prc.receiptRemote.sendRefund with no idemKey. The refunded-receipt count is read from belroRio
 * on each invocation.
 */
package com.valsalia.domain.interactor.belrorio

import receipt.BelroRio
import receipt.RefundReceipt
import com.valsalia.domain.remote.ReceiptRemote

internal class SendReceiptCall(
    private val prc: PerformRefundCase,
    private val refundReceipt: RefundReceipt,
    private val belroRio: BelroRio,
) : suspend () -> ReceiptRemote.RefundResponse {

    override suspend operator fun invoke(): ReceiptRemote.RefundResponse =
        prc.receiptRemote.sendRefund(
            receipt = refundReceipt,
            knownRefunds = belroRio.listRefundedReceipts.size
        )
}
