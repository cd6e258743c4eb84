/*
 * Maps reader colours to fixed integer codes, used both by serialize and when writing to a Parcel.
 * deserialize and the parcel creator look values up by that code.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import android.os.Parcel
import android.os.Parcelable

enum class ReaderColor(private val color: Int) : Parcelable {
    /**
     * Code 0 is a real entry, so deserialize(0) returns Unknown instead of failing.
     */
    Unknown(0),
    White(1),
    Black(2),
    Ocean(3);

    fun serialize() = color

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(color)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = ReaderColorCreator()
        @JvmStatic
        fun deserialize(code: Int) = CREATOR.fromCode(code)
    }

    class ReaderColorCreator : Parcelable.Creator<ReaderColor> {
        override fun createFromParcel(`in`: Parcel) = fromCode(`in`.readInt())
        /**
         * Searches by code, not ordinal: 3 gives Ocean, while 9 throws.
         */
        fun fromCode(code: Int) = values().firstOrNull { it.color == code } ?: throw RuntimeException("Unknown ordinal $code")
        override fun newArray(p0: Int) = arrayOfNulls<ReaderColor?>(p0)
    }

}
