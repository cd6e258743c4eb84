/*
 * Declares a stored shift cash movement keyed by UUID. It holds merchant, outlet and register ids,
 * timestamps, the amount, a comment, and its ShiftPayment type.
 */
package com.valsalia.data.entity

import com.valsalia.domain.ShiftPayment

import java.util.UUID

import io.requery.Persistable

interface PayInOutEventRequery : Persistable {
    val id: UUID
    var deviceShiftId: Long
    var merchantId: Long
    var outletId: Long
    var cashRegisterId: Long
    var timestamp: Long
    var timeStampOffset: Long
    var cashAmount: Long
    var comment: String
    var type: ShiftPayment.PaymentType
}
