/*
 * Shift-closing record keyed by a UUID, with the closing cash amount, owning ids and a timestamp
 * plus offset.
 */
package com.valsalia.data.entity

import io.requery.Persistable
import java.util.UUID

interface CloseShiftEventRequery : Persistable {
    val id: UUID
    var outletId: Long
    var merchantId: Long
    var cashAmountAtTheClosing: Long
    var deviceShiftId: Long
    var cashRegisterId: Long
    var timestamp: Long
    var timeStampOffset: Long
    var acceptedProposedValue: Boolean?
}
