/*
 * Public tipping settings for each reader type, defaulting to no tipping; toInternalConfiguration
 * turns them into InternalTippingConfiguration, and both fields round-trip through an Android
 * Parcel.
 */
package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcel
import android.os.Parcelable

/**
 * Configuration object that exposes explicit tipping configurations for each card reader type.
 */
data class TippingConfiguration(
    private val torlatroReaderTippingStyle: TorlatroReaderTippingStyle =
        TorlatroReaderTippingStyle.None,
    private val payPalReaderTippingStyle: TipChoice = TipChoice.NoTip
) : Parcelable {

    /**
     * Maps each public style to the internal constant of the same name; as an exhaustive when, a
     * new public constant stops compiling until it is mapped here.
     */
    private fun TorlatroReaderTippingStyle.toInternal(): InternalTorlatroReaderTippingStyle = when (this) {
        TorlatroReaderTippingStyle.Default -> InternalTorlatroReaderTippingStyle.Default
        TorlatroReaderTippingStyle.Amount -> InternalTorlatroReaderTippingStyle.Amount
        TorlatroReaderTippingStyle.Percentage -> InternalTorlatroReaderTippingStyle.Percentage
        TorlatroReaderTippingStyle.None -> InternalTorlatroReaderTippingStyle.None
    }

    /**
     * Only the Torlatro style is converted; the PayPal TipChoice is passed on unchanged.
     */
    internal fun toInternalConfiguration() = InternalTippingConfiguration(
        torlatroReaderTippingStyle.toInternal(),
        payPalReaderTippingStyle
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(torlatroReaderTippingStyle.name)
        parcel.writeParcelable(payPalReaderTippingStyle, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TippingConfiguration> = object : Parcelable.Creator<TippingConfiguration> {
            // Must read the fields in the order writeToParcel writes them; valueOf throws on an
            // unrecognized style name.
            override fun createFromParcel(parcel: Parcel) = TippingConfiguration(
                TorlatroReaderTippingStyle.valueOf(parcel.readString()!!),
                parcel.readParcelable<TipChoice>(TippingConfiguration::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<TippingConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
