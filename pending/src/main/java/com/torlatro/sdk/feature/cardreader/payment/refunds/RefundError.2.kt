package com.torlatro.sdk.feature.cardreader.payment.refunds

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.ui.Presentable
import resources.Strings

/**
 * Each subtype writes only its message to the parcel, so the subtype's own CREATOR must read it
 * back.
 */
sealed class RefundError : Parcelable, Presentable {

    abstract val message: String

    class NotAuthorized(override val message: String) : RefundError() {
        /**
         * Resolves the string resource r against the device locale once, at construction. Later
         * locale changes do not alter an existing message.
         */
        constructor(r: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, r))
        constructor(translations: Translations) : this(Strings.refundNotAuthorized, translations)

        /**
         * Only the type name is returned and the message is left out. Logging these errors
         * therefore never prints the translated text.
         */
        override fun toString() = "NotAuthorized"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<NotAuthorized> {
            /**
             * Returns null when there is no parcel or when the stored message is null, instead of
             * building an error with no text.
             */
            override fun createFromParcel(parcel: Parcel?): NotAuthorized? = parcel?.readString()?.let { NotAuthorized(it) }
            override fun newArray(size: Int): Array<NotAuthorized?> = arrayOfNulls(size)
        }
    }

    class NetworkError(override val message: String) : RefundError() {
        constructor(r: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, r))
        constructor(translations: Translations) : this(Strings.refundNetworkError, translations)

        override fun toString() = "NetworkError"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<NetworkError> {
            override fun createFromParcel(parcel: Parcel?): NetworkError? = parcel?.readString()?.let { NetworkError(it) }
            override fun newArray(size: Int): Array<NetworkError?> = arrayOfNulls(size)
        }
    }

    class TechnicalError(override val message: String) : RefundError() {
        constructor(r: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, r))
        constructor(translations: Translations) : this(Strings.refundTechnicalError, translations)

        override fun toString() = "TechnicalError"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<TechnicalError> {
            override fun createFromParcel(parcel: Parcel?): TechnicalError? = parcel?.readString()?.let { TechnicalError(it) }
            override fun newArray(size: Int): Array<TechnicalError?> = arrayOfNulls(size)
        }
    }

    class NotFound(override val message: String) : RefundError() {
        constructor(r: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, r))
        constructor(translations: Translations) : this(Strings.refundNotFound, translations)

        override fun toString() = "NotFound"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<NotFound> {
            override fun createFromParcel(parcel: Parcel?): NotFound? = parcel?.readString()?.let { NotFound(it) }
            override fun newArray(size: Int): Array<NotFound?> = arrayOfNulls(size)
        }
    }

}
