package com.valsalia.data.entity

import com.valsalia.domain.ShiftPayment
import java.util.UUID
import io.requery.Persistable

interface ShiftPaymentRequery : Persistable {
    val id: UUID
    var created: Long
    var type: ShiftPayment.PaymentType
    var cashAmount: Long
    var merchantId: Long

    var merchantName: String?
    var shiftId: Long
    var comment: String
}

fun ShiftPaymentRequeryEntity.fillFromDomain(shiftPayment: ShiftPayment) {
    setId(UUID.randomUUID())
    created = shiftPayment.created
    type = shiftPayment.type
    cashAmount = shiftPayment.cashAmount
    merchantId = shiftPayment.merchantId
    merchantName = shiftPayment.merchantName
    comment = shiftPayment.comment
    // The domain deviceShiftId is stored as shiftId.
    shiftId = shiftPayment.deviceShiftId
}

fun ShiftPaymentRequery.toDomain() =
    ShiftPayment(created, type, cashAmount, merchantId, merchantName, comment, shiftId)
