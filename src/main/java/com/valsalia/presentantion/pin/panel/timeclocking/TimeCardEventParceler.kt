/*
 * Converts a TimeCardEvent to and from an Android Parcel for kotlinx.parcelize: write stores the
 * type's enum name, then three longs, and create reads them back in that order.
 */
package com.valsalia.presentantion.pin.panel.timeclocking

import android.os.Parcel
import com.valsalia.domain.TimeCardEvent
import kotlinx.parcelize.Parceler

object TimeCardEventParceler : Parceler<TimeCardEvent> {
    override fun create(parcel: Parcel): TimeCardEvent {
        // Reads must follow write's order; a null type string throws through !!, and an unknown
        // name makes valueOf throw.
        return TimeCardEvent(
            type = TimeCardEvent.Type.valueOf(parcel.readString()!!),
            tsEvent = parcel.readLong(),
            tsOffset = parcel.readLong(),
            merchantId = parcel.readLong()
        )
    }

    override fun TimeCardEvent.write(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeLong(tsEvent)
        parcel.writeLong(tsOffset)
        parcel.writeLong(merchantId)
    }
}
