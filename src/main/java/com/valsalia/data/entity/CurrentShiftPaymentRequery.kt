/*
 * Per payment type totals for the current shift; name and roundingAmount may be null.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface CurrentShiftPaymentRequery : Persistable {
    var paymentTypeId: Long

    var name: String?
    var paymentAmount: Long
    var refundAmount: Long
    var tips: Long
    var method: String
    var roundingAmount: Long?
}
