@file:JvmName("ShiftEventRequeryKt")

package com.valsalia.data.entity

import com.valsalia.domain.interactor.shift.ShiftEvent

internal fun OpenShiftEventRequeryEntity.fillFromDomain(event: ShiftEvent.OpenShiftEvent) {
    setId(event.id)
    timeStampOffset = event.timeStampOffset
    deviceShiftId = event.deviceShiftId
    cashRegisterId = event.cashRegisterId
    timestamp = event.timestamp
    outletId = event.outletId
    cashAmountAtTheBeginning = event.cashAmountAtTheBeginning
    merchantId = event.merchantId
    // The shift number is stored only with the opening event; closing and pay events refer to
    // their shift through deviceShiftId alone.
    shiftNumber = event.shiftNumber
}

internal fun OpenShiftEventRequery.toDomain(): ShiftEvent.OpenShiftEvent {
    return ShiftEvent.OpenShiftEvent(
        id = id,
        timeStampOffset = timeStampOffset,
        cashRegisterId = cashRegisterId,
        deviceShiftId = deviceShiftId,
        timestamp = timestamp,
        outletId = outletId,
        cashAmountAtTheBeginning = cashAmountAtTheBeginning,
        merchantId = merchantId,
        shiftNumber = shiftNumber
    )
}

internal fun CloseShiftEventRequeryEntity.fillFromDomain(event: ShiftEvent.CloseShiftEvent) {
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

internal fun CloseShiftEventRequery.toDomain(): ShiftEvent.CloseShiftEvent {
    return ShiftEvent.CloseShiftEvent(
        id = id,
        timeStampOffset = timeStampOffset,
        cashRegisterId = cashRegisterId,
        deviceShiftId = deviceShiftId,
        timestamp = timestamp,
        outletId = outletId,
        cashAmountAtTheClosing = cashAmountAtTheClosing,
        merchantId = merchantId,
        acceptedProposedValue = acceptedProposedValue
    )
}

internal fun PayInOutEventRequeryEntity.fillFromDomain(event: ShiftEvent.PayInOutEvent) {
    setId(event.id)
    timeStampOffset = event.timeStampOffset
    deviceShiftId = event.deviceShiftId
    cashRegisterId = event.cashRegisterId
    timestamp = event.timestamp
    outletId = event.outletId
    cashAmount = event.cashAmount
    merchantId = event.merchantId
    comment = event.comment
    // comment and type are copied as they are, with no conversion between the domain and entity
    // forms.
    type = event.type
}

internal fun PayInOutEventRequery.toDomain(): ShiftEvent.PayInOutEvent {
    return ShiftEvent.PayInOutEvent(
        id = id,
        timeStampOffset = timeStampOffset,
        cashRegisterId = cashRegisterId,
        deviceShiftId = deviceShiftId,
        timestamp = timestamp,
        outletId = outletId,
        cashAmount = cashAmount,
        merchantId = merchantId,
        comment = comment,
        type = type
    )
}
