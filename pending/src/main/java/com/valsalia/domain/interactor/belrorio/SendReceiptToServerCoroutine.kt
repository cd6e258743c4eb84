/*
 * Suspend block with a CoroutineScope receiver that asks the case's receipt repository to load the
 * history page for the refund receipt's sequence.
 */
package com.valsalia.domain.interactor.belrorio

import kotlinx.coroutines.CoroutineScope
import receipt.RefundReceipt

private class SendReceiptToServerCoroutine(
    private val performSplitRefundCase: PerformSplitRefundCase,
    private val receipt: RefundReceipt,
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Whatever the call returns is dropped, and the scope is unused.
        performSplitRefundCase.receiptRepository
            .loadHistoryPage(receipt.sequence)
    }
}
