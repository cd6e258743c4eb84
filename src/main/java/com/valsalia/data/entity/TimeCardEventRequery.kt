/*
 * Saves time card events with the event type stored as its enum name and restored with valueOf.
 */
package com.valsalia.data.entity

import com.valsalia.domain.TimeCardEvent
import io.requery.Persistable

interface TimeCardEventRequery : Persistable {
    var merchantId: Long
    var type: String
    var tsOffset: Long
    val tsEvent: Long
}

fun TimeCardEventRequeryEntity.fillFromDomain(timeCardEvent: TimeCardEvent) {
    type = timeCardEvent.type.name
    // tsEvent is read-only on the interface, so it is set through the entity's setter.
    setTsEvent(timeCardEvent.tsEvent)
    tsOffset = timeCardEvent.tsOffset
    merchantId = timeCardEvent.merchantId
}

fun TimeCardEventRequery.toDomain() =
    TimeCardEvent(TimeCardEvent.Type.valueOf(type), tsEvent, tsOffset, merchantId)
