package com.valsalia.domain

// When tips are based on the subtotal, they are scaled by subtotal / total.
fun ReceiptPayment.tipAmount(calculation: ReceiptCalculator.Calculation): Long {
    // Returns before mulDiv can divide by a zero total, so no tip is returned for any base.
    if (calculation.total == 0L) {
        return 0L
    }
    if (paymentType.tipCalculationBase == PaymentType.TipCalculationBase.SUBTOTAL) {
        return mulDiv(tips, calculation.subtotal, calculation.total)
    }
    return tips
}
