package com.valsalia.domain

import receipt.ReceiptCalculation

/**
 * The part of a payment that tips are counted from: the whole payment, or, when its payment type
 * takes tips from the subtotal, the payment's share of the receipt without its added taxes.
 */
object TipCalculations {

    fun calculateTip(payment: PaymentRecord.PaymentItem, calculation: ReceiptCalculation): Long =
        when (payment.paymentType.tipCalculationBase) {
            PaymentType.TipCalculationBase.TOTAL -> payment.amount
            PaymentType.TipCalculationBase.SUBTOTAL ->
                if (calculation.finalAmount == 0L) payment.amount
                else payment.amount.toPercentOf(calculation.finalAmountMinusAddedTax, calculation.finalAmount)
        }
}

/**
 * This amount times [part] / [whole], rounded half up; e.g. a preset of 1500 (15.00 %) of 2000 is
 * `2000.toPercentOf(1500, 10000)` = 300.
 */
fun Long.toPercentOf(part: Long, whole: Long): Long = proportionOf(part, whole)
