/*
 * Models refund failures as a closed set of subtypes that each hold one translated message string
 * and can be passed through an Android Parcel. Every subtype follows the same pattern: a secondary
 * constructor takes a resource id and a Translations instance, looks the text up with the device
 * locale, and hands the result to the primary constructor. A second secondary constructor fills in
 * a fixed default resource id for that subtype. Parceling writes only the message, and each
 * subtype's companion CREATOR rebuilds the same subtype from that single string, so the resource
 * id is lost after the round trip.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import com.torlatro.sdk.feature.cardreader.readers.core.Translations

import app.payment.cardreader.ResourceIds

import com.torlatro.sdk.ui.Presentable

// Reasons a refund can fail, each carrying a message translated with the device locale.
sealed class RefundError : Parcelable, Presentable {

    /**
     * Set by each subtype's primary constructor and never changed afterwards, so the text stays in
     * the locale that was active when the error was created, even if the device locale changes
     * later.
     */
    abstract val message: String

    /**
     * The only state is the already translated message, so it is written once and read back as is.
     * Each subtype writes only its message, so the subtype's own CREATOR must read it back.
     */
    class Failed(override val message: String) : RefundError() {

        /**
         * Looks the resource up with LocaleSource.Device rather than any other locale source and
         * delegates the resulting string to the primary constructor, so translation happens once,
         * at construction.
         */
        @Suppress("MaxLineLength")
        constructor(
            @StringRes resId: Int,
            translations: Translations
        ) : this(translations.translate(Translations.LocaleSource.Device, resId))

        /**
         * Call chain: Failed(translations) becomes Failed(ResourceIds.refundFailed, translations),
         * which translates that id and ends in Failed(message).
         */
        constructor(translations: Translations) : this(ResourceIds.refundFailed, translations)

        /**
         * Returns only the subtype name, so the translated message does not appear in string
         * output of this object.
         */
        override fun toString() = "Failed"

        /**
         * Zero declares that the parcel carries no special objects such as file descriptors.
         */
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Exactly one string is written, so reading must take exactly one readString and
            // nothing more, or later values in a shared parcel would be misread.
            parcel.writeString(message)
        }

        /**
         * Naming the companion CREATOR gives Failed a static field of that name, which is where
         * Android's Parcel looks for the creator when unparceling this class.
         */
        companion object CREATOR : Parcelable.Creator<Failed> {

            /**
             * Yields null when the parcel is null or holds a null string; otherwise the stored
             * text goes straight to the primary constructor with no new translation.
             */
            override fun createFromParcel(parcel: Parcel?) = parcel?.readString()?.let(::Failed)

            /**
             * Returns an array of the requested size with every slot null, for the framework to
             * fill.
             */
            override fun newArray(size: Int) = arrayOfNulls<Failed>(size)
        }
    }

    /**
     * Same single-message layout as Failed; its default text comes from
     * ResourceIds.refundNotAuthorized.
     */
    class NotAuthorized(override val message: String) : RefundError() {

        @Suppress("MaxLineLength")
        constructor(
            @StringRes resId: Int,
            translations: Translations
        ) : this(translations.translate(Translations.LocaleSource.Device, resId))

        /**
         * Passing only translations picks refundNotAuthorized as the resource, then translates it
         * with the device locale.
         */
        constructor(translations: Translations) : this(ResourceIds.refundNotAuthorized, translations)

        override fun toString() = "NotAuthorized"

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<NotAuthorized> {

            /**
             * A round trip gives back a NotAuthorized with the same message text; a null read
             * yields null instead.
             */
            override fun createFromParcel(parcel: Parcel?) =
                parcel?.readString()?.let(::NotAuthorized)

            override fun newArray(size: Int) = arrayOfNulls<NotAuthorized>(size)
        }
    }

    /**
     * Same pattern; the default text comes from ResourceIds.refundNotFound.
     */
    class NotFound(override val message: String) : RefundError() {

        @Suppress("MaxLineLength")
        constructor(
            @StringRes resId: Int,
            translations: Translations
        ) : this(translations.translate(Translations.LocaleSource.Device, resId))

        constructor(translations: Translations) : this(ResourceIds.refundNotFound, translations)

        override fun toString() = "NotFound"

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<NotFound> {

            /**
             * Rebuilds NotFound from the one stored string, so its type on reading depends on
             * which CREATOR is used, not on anything in the parcel.
             */
            override fun createFromParcel(parcel: Parcel?) = parcel?.readString()?.let(::NotFound)

            override fun newArray(size: Int) = arrayOfNulls<NotFound>(size)
        }
    }

    /**
     * Same single-string layout as the other subtypes; its no-id constructor uses
     * ResourceIds.refundFailed.
     */
    class NotRefundable(override val message: String) : RefundError() {

        @Suppress("MaxLineLength")
        constructor(
            @StringRes resId: Int,
            translations: Translations
        ) : this(translations.translate(Translations.LocaleSource.Device, resId))

        constructor(translations: Translations) : this(ResourceIds.refundFailed, translations)

        override fun toString() = "NotRefundable"

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<NotRefundable> {

            override fun createFromParcel(parcel: Parcel?) = parcel?.readString()?.let(::NotRefundable)

            override fun newArray(size: Int) = arrayOfNulls<NotRefundable>(size)
        }
    }

    /**
     * Same pattern; the default text comes from ResourceIds.partialRefundNotSupported.
     */
    class PartialRefundNotSupported(override val message: String) : RefundError() {

        @Suppress("MaxLineLength")
        constructor(
            @StringRes resId: Int,
            translations: Translations
        ) : this(translations.translate(Translations.LocaleSource.Device, resId))

        /**
         * The resource id is used only here to produce the message and is not stored in any field.
         */
        constructor(translations: Translations) : this(ResourceIds.partialRefundNotSupported, translations)

        override fun toString() = "PartialRefundNotSupported"

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<PartialRefundNotSupported> {

            override fun createFromParcel(parcel: Parcel?) =
                parcel?.readString()?.let(::PartialRefundNotSupported)

            override fun newArray(size: Int) = arrayOfNulls<PartialRefundNotSupported>(size)
        }
    }

    /**
     * Same pattern; the default text comes from ResourceIds.alreadyRefunded.
     */
    class AlreadyRefunded(override val message: String) : RefundError() {

        @Suppress("MaxLineLength")
        constructor(
            @StringRes resId: Int,
            translations: Translations
        ) : this(translations.translate(Translations.LocaleSource.Device, resId))

        constructor(translations: Translations) : this(ResourceIds.alreadyRefunded, translations)

        override fun toString() = "AlreadyRefunded"

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<AlreadyRefunded> {

            override fun createFromParcel(parcel: Parcel?) =
                parcel?.readString()?.let(::AlreadyRefunded)

            override fun newArray(size: Int) = arrayOfNulls<AlreadyRefunded>(size)
        }
    }

    /**
     * Same pattern; the default text comes from ResourceIds.amountTooHigh.
     */
    class AmountTooHigh(override val message: String) : RefundError() {

        @Suppress("MaxLineLength")
        constructor(
            @StringRes resId: Int,
            translations: Translations
        ) : this(translations.translate(Translations.LocaleSource.Device, resId))

        constructor(translations: Translations) : this(ResourceIds.amountTooHigh, translations)

        override fun toString() = "AmountTooHigh"

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<AmountTooHigh> {

            override fun createFromParcel(parcel: Parcel?) =
                parcel?.readString()?.let(::AmountTooHigh)

            override fun newArray(size: Int) = arrayOfNulls<AmountTooHigh>(size)
        }
    }

    /**
     * Same pattern; the default text comes from ResourceIds.insufficientFunds.
     */
    class InsufficientFunds(override val message: String) : RefundError() {

        @Suppress("MaxLineLength")
        constructor(
            @StringRes resId: Int,
            translations: Translations
        ) : this(translations.translate(Translations.LocaleSource.Device, resId))

        constructor(translations: Translations) : this(ResourceIds.insufficientFunds, translations)

        override fun toString() = "InsufficientFunds"

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<InsufficientFunds> {

            override fun createFromParcel(parcel: Parcel?) =
                parcel?.readString()?.let(::InsufficientFunds)

            override fun newArray(size: Int) = arrayOfNulls<InsufficientFunds>(size)
        }
    }

    /**
     * Same pattern; the default text comes from ResourceIds.refundExpired.
     */
    class RefundExpired(override val message: String) : RefundError() {

        @Suppress("MaxLineLength")
        constructor(
            @StringRes resId: Int,
            translations: Translations
        ) : this(translations.translate(Translations.LocaleSource.Device, resId))

        constructor(translations: Translations) : this(ResourceIds.refundExpired, translations)

        override fun toString() = "RefundExpired"

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<RefundExpired> {

            override fun createFromParcel(parcel: Parcel?) =
                parcel?.readString()?.let(::RefundExpired)

            override fun newArray(size: Int) = arrayOfNulls<RefundExpired>(size)
        }
    }

    /**
     * Same pattern; the default text comes from ResourceIds.technicalError.
     */
    class TechnicalError(override val message: String) : RefundError() {

        @Suppress("MaxLineLength")
        constructor(
            @StringRes resId: Int,
            translations: Translations
        ) : this(translations.translate(Translations.LocaleSource.Device, resId))

        constructor(translations: Translations) : this(ResourceIds.technicalError, translations)

        override fun toString() = "TechnicalError"

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<TechnicalError> {

            /**
             * Like the other creators, a null parcel gives null rather than an exception.
             */
            override fun createFromParcel(parcel: Parcel?) = parcel?.readString()?.let(::TechnicalError)

            override fun newArray(size: Int) = arrayOfNulls<TechnicalError>(size)
        }
    }

    /**
     * Same pattern; the default text comes from ResourceIds.networkError.
     */
    class NetworkError(override val message: String) : RefundError() {

        @Suppress("MaxLineLength")
        constructor(
            @StringRes resId: Int,
            translations: Translations
        ) : this(translations.translate(Translations.LocaleSource.Device, resId))

        /**
         * Passing an explicit resource id to the other constructor instead keeps the NetworkError
         * type but shows different text.
         */
        constructor(translations: Translations) : this(ResourceIds.networkError, translations)

        override fun toString() = "NetworkError"

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the message is written, matching every other subtype, so parcels of different
            // subtypes look the same and the reader must already know which CREATOR to use.
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<NetworkError> {

            /**
             * Reads the one string back into a NetworkError; a null parcel or null string yields
             * null.
             */
            override fun createFromParcel(parcel: Parcel?) = parcel?.readString()?.let(::NetworkError)

            override fun newArray(size: Int) = arrayOfNulls<NetworkError>(size)
        }
    }
}
