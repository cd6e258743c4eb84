/*
 * Declares the stored form of a shift-opening event: a UUID key, owner and device ids, timestamps,
 * starting cash, and a nullable shift number.
 */
package com.valsalia.data.entity

import java.util.UUID

import io.requery.Persistable

interface OpenShiftEventRequery : Persistable {
    val id: UUID
    var deviceShiftId: Long
    var merchantId: Long
    var outletId: Long
    var cashRegisterId: Long
    var shiftNumber: Long?
    var timestamp: Long
    var timeStampOffset: Long
    var cashAmountAtTheBeginning: Long
}
