/*
 * Checks a receipt's figures for internal consistency and only reports problems. Each mismatch
 * becomes a LogException that is handed to Timber.e and never thrown, so callers go on with the
 * receipt unchanged. logReceiptInconsistencies is the entry point. It first runs the zero-discount
 * logger, then compares the final amount with the sum of payments and with the sum of line
 * amounts.
 */
package com.valsalia.data.repository

import receipt.ReceiptWithPayments
import com.valsalia.core.common.LogException
import com.valsalia.domain.utils.log.ReceiptZeroDiscountLogger
import timber.log.Timber

object ReceiptTotalChecker {

    private fun createPaidAmountMismatchException(
        serverId: Long,
        displayNumber: String,
        total: Long,
        paidAmount: Long,
    ) = LogException(
        "Receipt total is not equal to sum of paid amounts. " +
            "Receipt \"$displayNumber\", receipt total \"$total\", paid amount \"$paidAmount\", having serverID \"$serverId\""
    )

    private fun createItemsAmountMismatchException(
        serverId: Long,
        displayNumber: String,
        total: Long,
        itemsAmount: Long,
    ) = LogException(
        "Receipt total is not equal to sum of paid amounts. " +
            "Receipt \"$displayNumber\", receipt total \"$total\", items amount \"$itemsAmount\", having serverID \"$serverId\""
    )

    private fun verifyReceiptTotals(receiptDetails: ReceiptWithPayments) {
        // Example: a final amount of 1000 with payments of 600 and 300 sums to 900, so the payment
        // check logs. A receipt with no payments sums to 0.
        val amountPayments = receiptDetails.payments.sumOf { it.amount }

        if (receiptDetails.calculation.finalAmount != amountPayments) {
            Timber.e(
                createPaidAmountMismatchException(
                    serverId = receiptDetails.id,
                    displayNumber = receiptDetails.label,
                    total = receiptDetails.calculation.finalAmount,
                    paidAmount = amountPayments,
                )
            )
        }

        // Sums the amount of each line. A receipt with no lines sums to 0 and logs unless its
        // total is also 0.
        val amountItems = receiptDetails.lineItems.sumOf { it.calculation.amount }

        // Runs independently of the payment check, so one receipt can produce two log entries.
        if (receiptDetails.calculation.finalAmount != amountItems) {
            Timber.e(
                createItemsAmountMismatchException(
                    serverId = receiptDetails.id,
                    displayNumber = receiptDetails.label,
                    total = receiptDetails.calculation.finalAmount,
                    itemsAmount = amountItems,
                )
            )
        }
    }

    /**
     * Returns nothing and throws nothing of its own, so it can run inside onEach without affecting
     * the list.
     */
    fun logReceiptInconsistencies(receiptDetails: ReceiptWithPayments) {
        ReceiptZeroDiscountLogger.logReceiptZeroDiscounts(receiptDetails)
        verifyReceiptTotals(receiptDetails)
    }
}
