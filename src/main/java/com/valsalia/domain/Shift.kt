/*
 * Shift holds one shift's sales, cash and tax totals as Long amounts, plus per-id breakdowns of
 * payment types, taxes and discounts. Derived values differ in when they are computed: the two tax
 * flags are worked out once on first read, the expected cash total is recomputed on every read,
 * and each payment item's net amount is fixed when the item is built.
 */
package com.valsalia.domain

data class Shift(
    val deviceShiftId: Long,
    val openedMerchantId: Long,
    val openedMerchantName: String?,
    val beginning: Long = 0L,
    val cashAmountAtTheBeginning: Long = 0L,
    val paymentInCash: Long = 0L,
    val refundInCash: Long = 0L,
    val netSales: Long = 0L,
    val refunds: Long = 0L,
    val grossSales: Long = 0L,
    val tips: Long = 0L,
    val taxes: Long = 0L,
    val taxableAmount: Long = 0L,
    val taxBaseAmount: Long = 0L,
    val discounts: Long = 0L,
    val tendered: Long = 0L,
    val paidIn: Long = 0L,
    val paidOut: Long = 0L,
    val paymentItems: Map<Long, PaymentShiftItem>,
    val taxItems: Map<Long, ShiftTax>,
    val discountItems: Map<Long, DiscountShiftItem>,
    val shiftNumber: Long?,
    val legacyShiftMode: Boolean = false
) {
    /**
     * Each instance, including one made by copy, caches its own result. An empty taxItems map
     * gives false, and this flag and hasIncludedTaxes can both be true.
     */
    val hasAddedTaxes: Boolean by lazy { taxItems.values.any { it.type == Tax.Type.ADDED } }

    val hasIncludedTaxes: Boolean by lazy { taxItems.values.any { it.type == Tax.Type.INCLUDED } }

    // Starting cash plus net cash payments plus net pay-ins/pay-outs.
    val expectedCashAmount: Long
        get() = cashAmountAtTheBeginning + (paymentInCash - refundInCash) + (paidIn - paidOut)

    data class DiscountShiftItem(
        val discountId: Long,
        val name: String,
        val amount: Long,
        val value: Long
    )

    data class PaymentShiftItem(
        val paymentTypeId: Long,
        val name: String?,
        val method: PaymentType.Method,
        val paymentAmount: Long,
        val refundAmount: Long,
        val roundingAmount: Long?,
        val tips: Long
    ) {
        // Stored once at construction, for example 1000 paid minus 250 refunded gives 750. It goes
        // negative when refunds exceed payments.
        val netAmount: Long = paymentAmount - refundAmount
    }

    data class ShiftTax(
        val taxId: Long,
        val name: String,
        val amount: Long,
        val value: Long,
        val taxableAmount: Long,
        val taxBaseAmount: Long,
        val type: Tax.Type
    )
}
