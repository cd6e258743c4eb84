/*
 * Describes how big a dialog window should be and lets that choice travel through a Parcel. Each
 * variant is written as its simple class name, and WidthLimited also writes its width's enum name.
 * CREATOR reads the name back, matches it to a variant and rebuilds it, so reading follows the
 * same order as writing.
 */
package com.valsalia.presentantion.flow2

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

sealed class DialogSize : Parcelable {
    data object Fullscreen : DialogSize()
    data object Square : DialogSize()

    data class WidthLimited(
        val width: DialogWidth = DialogWidth.NORMAL,
    ) : DialogSize()

    // The type is written as its simple class name; WidthLimited also writes its width.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this::class.simpleName)
        if (this is WidthLimited) {
            parcel.writeString(width.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DialogSize> {
            override fun createFromParcel(parcel: Parcel): DialogSize {
                val className = parcel.readString()
                return when (className) {
                    Square::class.simpleName -> Square

                    Fullscreen::class.simpleName -> Fullscreen

                    // A null width string falls back to NORMAL, while a name that matches no
                    // DialogWidth constant makes valueOf throw IllegalArgumentException.
                    WidthLimited::class.simpleName -> WidthLimited(
                        parcel.readString()?.let(DialogWidth::valueOf) ?: DialogWidth.NORMAL
                    )

                    else -> throw IllegalArgumentException("Unknown DialogSize type $className")
                }
            }

            override fun newArray(size: Int): Array<DialogSize?> = arrayOfNulls(size)
        }
    }
}
