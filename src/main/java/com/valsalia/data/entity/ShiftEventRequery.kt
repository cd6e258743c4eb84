package com.valsalia.data.entity

import com.valsalia.domain.interactor.shift.ShiftEvent

/**
 * Mutates the receiver in place and returns nothing, so any value already on a copied field is
 * overwritten. The id is set through setId, while the other fields use property setters.
 */
fun OpenShiftEventRequeryEntity.fillFromDomain(event: ShiftEvent.OpenShift) {
    setId(event.id)
    timeStampOffset = event.timeStampOffset
    deviceShiftId = event.deviceShiftId
    cashRegisterId = event.cashRegisterId
    timestamp = event.timestamp
    outletId = event.outletId
    cashAmountAtTheBeginning = event.cashAmountAtTheBeginning
    merchantId = event.merchantId
    shiftNumber = event.shiftNumber
}

/**
 * Builds a fresh OpenShift without changing the record; shiftNumber and cashAmountAtTheBeginning
 * are the fields specific to opening.
 */
fun OpenShiftEventRequery.toDomain(): ShiftEvent.OpenShift = ShiftEvent.OpenShift(
    id = id,
    timeStampOffset = timeStampOffset,
    cashRegisterId = cashRegisterId,
    deviceShiftId = deviceShiftId,
    timestamp = timestamp,
    outletId = outletId,
    cashAmountAtTheBeginning = cashAmountAtTheBeginning,
    merchantId = merchantId,
    shiftNumber = shiftNumber,
)

/**
 * Overwrites the receiver's fields in place; cashAmountAtTheClosing and acceptedProposedValue are
 * the fields specific to closing.
 */
fun CloseShiftEventRequeryEntity.fillFromDomain(event: ShiftEvent.CloseShift) {
    setId(event.id)
    timeStampOffset = event.timeStampOffset
    deviceShiftId = event.deviceShiftId
    cashRegisterId = event.cashRegisterId
    timestamp = event.timestamp
    outletId = event.outletId
    cashAmountAtTheClosing = event.cashAmountAtTheClosing
    merchantId = event.merchantId
    acceptedProposedValue = event.acceptedProposedValue
}

fun CloseShiftEventRequery.toDomain(): ShiftEvent.CloseShift = ShiftEvent.CloseShift(
    id = id,
    timeStampOffset = timeStampOffset,
    cashRegisterId = cashRegisterId,
    deviceShiftId = deviceShiftId,
    timestamp = timestamp,
    outletId = outletId,
    cashAmountAtTheClosing = cashAmountAtTheClosing,
    merchantId = merchantId,
    acceptedProposedValue = acceptedProposedValue,
)

/**
 * Besides the shared fields, this copies cashAmount, comment and type unchanged.
 */
fun PayInOutEventRequeryEntity.fillFromDomain(event: ShiftEvent.PayInOut) {
    setId(event.id)
    timeStampOffset = event.timeStampOffset
    deviceShiftId = event.deviceShiftId
    cashRegisterId = event.cashRegisterId
    timestamp = event.timestamp
    outletId = event.outletId
    cashAmount = event.cashAmount
    merchantId = event.merchantId
    comment = event.comment
    type = event.type
}

fun PayInOutEventRequery.toDomain(): ShiftEvent.PayInOut = ShiftEvent.PayInOut(
    id = id,
    timeStampOffset = timeStampOffset,
    cashRegisterId = cashRegisterId,
    deviceShiftId = deviceShiftId,
    timestamp = timestamp,
    outletId = outletId,
    type = type,
    cashAmount = cashAmount,
    merchantId = merchantId,
    comment = comment,
)
