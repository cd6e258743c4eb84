/*
 * Carries both reader tipping styles in internal form, reports whether tipping applies, and
 * round-trips itself through an Android Parcel.
 */
package com.torlatro.sdk.feature.cardreader.payment

import accessibility.AccessibilityState
import android.os.Parcel
import android.os.Parcelable

data class InternalTippingConfiguration(
    val torlatroReaderTippingStyle: InternalTorlatroReaderTippingStyle,
    val payPalReaderTippingStyle: TipChoice
) : Parcelable {

    /**
     * Computed on every read: true if either style differs from its none value, or if TalkBack or
     * tap assist is on, even with both styles off.
     */
    val isTippingEnabled: Boolean
        get() =
            torlatroReaderTippingStyle != InternalTorlatroReaderTippingStyle.None ||
            payPalReaderTippingStyle != TipChoice.NoTip ||
            AccessibilityState.let { it.isTalkBackEnabled || it.isTapAssistEnabled }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(torlatroReaderTippingStyle.name)
        parcel.writeParcelable(payPalReaderTippingStyle, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InternalTippingConfiguration> = object : Parcelable.Creator<InternalTippingConfiguration> {
            // Reads in the order writeToParcel wrote: the enum name, then the TipChoice; an
            // unknown name makes valueOf throw, and a null read fails the !! checks.
            override fun createFromParcel(parcel: Parcel) = InternalTippingConfiguration(
                InternalTorlatroReaderTippingStyle.valueOf(parcel.readString()!!),
                parcel.readParcelable<TipChoice>(InternalTippingConfiguration::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<InternalTippingConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
