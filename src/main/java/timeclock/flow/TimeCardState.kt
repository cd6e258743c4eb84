/*
 * Idle carries no data and isn't parcelable, while Details holds one TimeCardEvent and delegates
 * its parceling to TimeCardEventParceler.
 */
package timeclock.flow

import android.os.Parcel
import android.os.Parcelable
import com.valsalia.domain.TimeCardEvent
import com.valsalia.presentantion.pin.panel.timeclocking.TimeCardEventParceler

sealed class TimeCardState {
    class Idle : TimeCardState()
    class Details(val details: TimeCardEvent) : TimeCardState(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The with block brings the parceler's write extension into scope, and reading must go
            // through the same parceler.
            with(TimeCardEventParceler) { details.write(dest, flags) }
        }

        companion object CREATOR : Parcelable.Creator<Details> {
            override fun createFromParcel(parcel: Parcel): Details =
                Details(TimeCardEventParceler.create(parcel))

            override fun newArray(size: Int): Array<Details?> = arrayOfNulls(size)
        }
    }
}
