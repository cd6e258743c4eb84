package com.valsalia.data.repository

import app.receipt.ReceiptDetails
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

    /**
     * Both checks run independently, so one receipt can log two errors. Values are compared
     * exactly as Long: a total of 1000 with payments 600 + 400 passes, while 600 + 399 logs.
     */
    private fun verifyReceiptTotals(receiptDetails: ReceiptDetails) {
        // sumOf over no payments gives 0, so a receipt without payments logs unless its total is
        // 0.
        val amountPayments = receiptDetails.payments.sumOf { it.amount }

        if (receiptDetails.calculation.total != amountPayments) {
            Timber.e(
                createPaidAmountMismatchException(
                    serverId = receiptDetails.sequenceNumber,
                    displayNumber = receiptDetails.displayNumber,
                    total = receiptDetails.calculation.total,
                    paidAmount = amountPayments,
                )
            )
        }

        // Sums item.amount of each line. A receipt with no lines sums to 0 and logs unless its
        // total is also 0.
        val amountItems = receiptDetails.lines.sumOf { it.item.amount }

        if (receiptDetails.calculation.total != amountItems) {
            Timber.e(
                createItemsAmountMismatchException(
                    serverId = receiptDetails.sequenceNumber,
                    displayNumber = receiptDetails.displayNumber,
                    total = receiptDetails.calculation.total,
                    itemsAmount = amountItems,
                )
            )
        }
    }

    /**
     * Only logs through Timber. It never throws for a mismatch and never changes the receipt.
     * Zero-discount logging runs before the totals check.
     */
    fun logReceiptInconsistencies(receiptDetails: ReceiptDetails) {
        ReceiptZeroDiscountLogger.logZeroDiscounts(receiptDetails)
        verifyReceiptTotals(receiptDetails)
    }
}
