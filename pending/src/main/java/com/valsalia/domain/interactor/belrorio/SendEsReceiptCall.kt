/*
 * Packages one Es refund request as a parameterless suspend function. Each invocation passes the
 * stored idemKey and refundReceipt to prc.receiptRemote.sendEsRefund, along with the current size
 * of belroRio's refunded-receipt list.
 */
package com.valsalia.domain.interactor.belrorio

import receipt.BelroRio
import receipt.RefundReceipt
import com.valsalia.domain.remote.ReceiptRemote

/**
 * Repeated invocations reuse the same idemKey and receipt.
 */
internal class SendEsReceiptCall(
    private val prc: PerformRefundCase,
    private val idemKey: String,
    private val refundReceipt: RefundReceipt,
    private val belroRio: BelroRio,
) : suspend () -> ReceiptRemote.EsRefundResponse {

    /**
     * expectedItemCount is read from belroRio when invoked, so refunds added after
     * construction are counted.
     */
    override suspend operator fun invoke(): ReceiptRemote.EsRefundResponse =
        prc.receiptRemote.sendEsRefund(
            idemKey = idemKey,
            receipt = refundReceipt,
            knownRefunds = belroRio.listRefundedReceipts.size
        )
}
