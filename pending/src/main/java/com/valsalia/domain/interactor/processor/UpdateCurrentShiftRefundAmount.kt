/*
 * Applies a refund receipt to the shift payment totals through ShiftReceiptApplier, inside the
 * repository's updatePayments callback.
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.domain.Shift
import receipt.RefundReceipt

internal suspend fun ReceiptProcessor.updateCurrentShiftRefundAmount(receipt: RefundReceipt) {
    shiftPaymentRepository.updatePayments { shift -> shift.applyRefundToTotals(receipt) }
}

private fun Shift.applyRefundToTotals(receipt: RefundReceipt): Shift {
    return ShiftReceiptApplier.applyRefund(this, receipt)
}
