/*
 * Completes a successful refund by updating the source receipt, then saving an approved state for
 * the refunded payment.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.PaymentRecord
import receipt.Receipt
import receipt.RefundReceipt
import app.state.PaymentTransactionState

private suspend fun PerformRefundCase.handleValsaliaRefundSuccess(
    sourceReceipt: Receipt,
    updatedRefundReceipt: RefundReceipt,
    refundPayment: PaymentRecord.Payment.ReceiptPayment,
) {
    // If updating the receipt throws, the approved state is never saved.
    updateSourceReceipt(sourceReceipt, updatedRefundReceipt)
    apiRefundTransactionStateRepository.saveMethod(
        PaymentTransactionState.Approved(
            refundPayment.payment
        )
    )
}
