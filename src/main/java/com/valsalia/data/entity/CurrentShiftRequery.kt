/*
 * Totals for the current shift, keyed by an Int id, with amount fields held as Long.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface CurrentShiftRequery: Persistable {

    val id: Int

    var openedMerchantId: Long
    /**
     * shiftNumber and openedMerchantName may be null; every other field is non-null.
     */
    var shiftNumber: Long?
    var cashAmountAtTheBeginning: Long
    var paidIn: Long
    var paidOut: Long
    var openedMerchantName: String?
    var deviceShiftId: Long
    var beginning: Long
    var grossSales: Long
    var paymentInCash: Long
    var refundInCash: Long
    var taxBaseAmount: Long
    var netSales: Long
    var tips: Long
    var tendered: Long
    var discounts: Long
    var refunds: Long
    var taxableAmount: Long
    var taxes: Long

    var legacyShiftMode: Boolean
}
