/*
 * Gives the amount tips count from: zero for a zero final amount, calculatePercent for a SUBTOTAL
 * base, otherwise the whole payment amount.
 */
package com.valsalia.domain

import app.receipt.ReceiptCalculation

fun PaymentRecord.calculateTip(
    calculation: ReceiptCalculation
): Long {
    return when {
        // Checked first, so calculatePercent never receives a zero final amount.
        calculation.finalAmount == 0L -> 0L

        tipCalculation.base == PaymentType.TipCalculationBase.SUBTOTAL -> {
            ConnectivityUtils.calculatePercent(
                amount,
                calculation.amountWithoutAddedTax,
                calculation.finalAmount
            )
        }

        else -> amount
    }
}
