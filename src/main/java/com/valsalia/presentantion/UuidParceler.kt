/*
 * Writes a UUID to a Parcel as its string form and parses that string back on read.
 */
package com.valsalia.presentantion

import android.os.Parcel
import java.util.UUID
import kotlinx.parcelize.Parceler

object UuidParceler : Parceler<UUID> {
    override fun create(parcel: Parcel): UUID = UUID.fromString(parcel.readString())
    override fun UUID.write(parcel: Parcel, flags: Int) = parcel.writeString(toString())
}
