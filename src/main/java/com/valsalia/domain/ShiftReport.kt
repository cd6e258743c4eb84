package com.valsalia.domain

/**
 * A closed shift as the backend reports it: totals, cash at opening and closing, and the lines
 * per payment type and per tax.
 */
data class ShiftReport(
    val shiftId: Long,
    val totalCardLifelike: Long,
    val grossSales: Long,
    val refund: Long,
    val discount: Long,
    val tax: Long,
    val additionalSums: Long,
    val tips: Long,
    val amountSurcharge: Long,
    val amountPayIn: Long,
    val amountPayOut: Long,
    val nameAuthor: String?,
    val nameAuthorClose: String?,
    val openDate: Long,
    val closeDate: Long,
    val openSum: Long,
    val closeSum: Long,
    val itemInfo: List<LineItem>,
    val taxList: List<ItemOption>,
    val shiftNumber: Long
) {
    /** One payment type's takings in the shift. */
    data class LineItem(
        val id: Long,
        val method: PaymentType.Method,
        val name: String?,
        val paymentAmount: Long,
        val refundAmount: Long,
        val tips: Long,
        val roundingAmount: Long,
        val surcharge: Long
    )

    /** One tax's amounts in the shift. */
    data class ItemOption(
        val id: Long,
        val name: String,
        val value: Long,
        val taxAmount: Long,
        val taxableAmount: Long,
        val taxBaseAmount: Long,
        val type: Tax.Type
    )
}
