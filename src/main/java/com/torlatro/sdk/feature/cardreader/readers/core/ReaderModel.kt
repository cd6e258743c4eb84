package com.torlatro.sdk.feature.cardreader.readers.core

import android.os.Parcel
import android.os.Parcelable
import app.cardreader.ReaderCapabilities

enum class ReaderModel(private val model: Int) : Parcelable {
    MirivoV1(1),
    MirivoV2(2),
    /**
     * Codes do not follow declaration order: the init block rejects 3 and 4, so MirivoV3 takes 6.
     */
    MirivoV3(6),
    MirivoTouchV1(5),
    MirivoTerminal2(7)
    ;

    init {
        // should never use these codes
        if (model == 3 || model == 4) {
            throw AssertionError("these values were used for Miura, should NOT use anymore")
        }
    }

    fun hasIdentifier(identifier: String) = when (this) {
        MirivoV3 -> "com.zalsavel.reader.mirivo.3" == identifier
        MirivoV2 -> "com.zalsavel.reader.mirivo.2" == identifier
        // matches with and without contactless
        MirivoV1 -> "com.zalsavel.reader.mirivo.1" == identifier || "com.zalsavel.reader.mirivo.1.no_ctls" == identifier
        MirivoTouchV1 -> "com.zalsavel.reader.mirivo.touch.1" == identifier
        MirivoTerminal2 -> "com.paypal.terminal.mirivo.2" == identifier
    }

    fun identifier(capabilities: ReaderCapabilities) = when (this) {
        MirivoV3 -> "com.zalsavel.reader.mirivo.3"
        MirivoV2 -> "com.zalsavel.reader.mirivo.2"
        // Only MirivoV1 varies. Without contactless support it gets the .no_ctls suffix, and
        // hasIdentifier accepts both forms.
        MirivoV1 -> if (capabilities.isContactless) "com.zalsavel.reader.mirivo.1" else "com.zalsavel.reader.mirivo.1.no_ctls"
        MirivoTouchV1 -> "com.zalsavel.reader.mirivo.touch.1"
        MirivoTerminal2 ->"com.paypal.terminal.mirivo.2"
    }

    // For reader pairing in direct pair mode
    fun identifierInDirectPair() = when (this) {
        MirivoV3 -> "com.zalsavel.reader.mirivo.3"
        MirivoV2 -> "com.zalsavel.reader.mirivo.2"
        // Direct pairing ignores capabilities, so MirivoV1 always uses the contactless identifier
        // here.
        MirivoV1 -> "com.zalsavel.reader.mirivo.1"
        MirivoTouchV1 -> "com.zalsavel.reader.mirivo.touch.1"
        MirivoTerminal2 ->"com.paypal.terminal.mirivo.2"
    }

    fun serialize() = model

    /**
     * A device holds at most one reader of this model: the touch and terminal readers are built into the device
     * (settings.ReaderConfig), so stored entries of such a model are one reader.
     */
    val isUniquePerModel: Boolean
        get() = this == MirivoTouchV1 || this == MirivoTerminal2

    companion object {
        @JvmField
        val CREATOR = ReaderModelCreator()

        @JvmStatic
        fun deserialize(code: Int) = CREATOR.fromCode(code)
    }

    override fun toString() = when (this) {
        MirivoV3 -> "MirivoV3"
        MirivoV2 -> "MirivoV2"
        MirivoV1 -> "MirivoV1"
        MirivoTouchV1 -> "DatecsTouchV1"
        MirivoTerminal2 -> "DatecsTerminal2"
    }

    /**
     * Writes the model code, so MirivoTerminal2 is written as 7 and read back by createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(model)

    override fun describeContents() = 0

    class ReaderModelCreator : Parcelable.Creator<ReaderModel> {
        /**
         * fromCode returns null for an unknown code. Here that becomes an IllegalStateException,
         * while deserialize passes the null on.
         */
        override fun createFromParcel(`in`: Parcel) = fromCode(`in`.readInt()) ?: error("Should never happen")
        fun fromCode(code: Int) = values().firstOrNull { it.model == code }
        override fun newArray(p0: Int) = arrayOfNulls<ReaderModel?>(p0)
    }
}
