/*
 * Defines the closed set of offline payment failures, each a PaymentFailure whose long and short
 * user messages are looked up by resource id through Translations in the device locale. Each
 * subclass only picks a message pair and a fixed toString label, and the private constructors keep
 * new kinds inside this sealed class. Most kinds use the generic offline failure message for both
 * texts, reader cancellation has its own, and the reader-response and check failures use a
 * separate long and short pair.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import app.payment.cardreader.ResourceIds

/**
 * Takes already resolved texts and passes them straight to PaymentFailure; subclasses reach it
 * only through the Int constructor below.
 */
sealed class OfflinePaymentFailure private constructor(
    userMessage: String,
    userMessageShort: String,
) : PaymentFailure(userMessage, userMessageShort) {
    /**
     * Resolves both ids once, at construction, with LocaleSource.Device, so the stored strings do
     * not follow later locale changes.
     */
    private constructor(
        userMessage: Int,
        userMessageShort: Int,
        translations: Translations
    ) : this(
        translations.getString(Translations.LocaleSource.Device, userMessage),
        translations.getString(Translations.LocaleSource.Device, userMessageShort)
    )

    /**
     * Uses offlinePaymentFailedMessage for both the long and short text, as do most kinds below;
     * only toString tells them apart.
     */
    class OfflineFeatureNotEnabled(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflineFeatureNotEnabled"
    }

    class OfflineFeatureNotAvailable(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflineFeatureNotAvailable"
    }

    class OfflineMaxTimeExceeded(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflineMaxTimeExceeded"
    }

    class OfflineAmountTooHigh(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflineAmountTooHigh"
    }

    class OfflineAmountTooLow(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflineAmountTooLow"
    }

    class OfflineStorageLimitReached(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflineStorageLimitReached"
    }

    class OfflineAmountLimitReached(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflineAmountLimitReached"
    }

    class OfflineReaderNotSupported(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflineReaderNotSupport"
    }

    /**
     * Keeps deviceName as a public property and in toString, e.g. a device named X gives
     * OfflineDeviceNotSupport(X); the user texts do not include it.
     */
    class OfflineDeviceNotSupported(
        val deviceName: String,
        translations: Translations
    ) : OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflineDeviceNotSupport($deviceName)"
    }

    class OfflineReaderSoftwareOutOfDate(translations: Translations):
        OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflineReaderSoftwareOutOfDate"
    }

    class OfflineTechnicalError(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflineTechnicalError"
    }

    /**
     * The only kind using canceledByReaderMessage, again for both texts.
     */
    class OfflineCanceledByReader(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.canceledByReaderMessage, ResourceIds.canceledByReaderMessage, translations) {
        override fun toString(): String = "OfflineCanceledByReader"
    }

    /**
     * From here through OfflineAidCheckFailed the kinds use offlineCheckFailedMessage with its own
     * short resource, offlineCheckFailedShortMessage, instead of repeating one id.
     */
    class OfflineReaderResponseInvalid(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlineCheckFailedMessage, ResourceIds.offlineCheckFailedShortMessage, translations) {
        override fun toString(): String = "OfflineReaderResponseInvalid"
    }

    class OfflineCemCheckFailed(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlineCheckFailedMessage, ResourceIds.offlineCheckFailedShortMessage, translations) {
        override fun toString(): String = "OfflineCemCheckFailed"
    }

    class OfflineTvrCheckFailed(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlineCheckFailedMessage, ResourceIds.offlineCheckFailedShortMessage, translations) {
        override fun toString(): String = "OfflineTvrCheckFailed"
    }

    class OfflineTsiCheckFailed(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlineCheckFailedMessage, ResourceIds.offlineCheckFailedShortMessage, translations) {
        override fun toString(): String = "OfflineTsiCheckFailed"
    }

    class OfflineAedCheckFailed(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlineCheckFailedMessage, ResourceIds.offlineCheckFailedShortMessage, translations) {
        override fun toString(): String = "OfflineAedCheckFailed"
    }

    class OfflineAidCheckFailed(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlineCheckFailedMessage, ResourceIds.offlineCheckFailedShortMessage, translations) {
        override fun toString(): String = "OfflineAidCheckFailed"
    }

    /**
     * Returns to the generic offline failure message for both texts, unlike the check failures
     * just above.
     */
    class OfflinePaymentDuplicated(translations: Translations) :
        OfflinePaymentFailure(ResourceIds.offlinePaymentFailedMessage, ResourceIds.offlinePaymentFailedMessage, translations) {
        override fun toString(): String = "OfflinePaymentDuplicated"
    }

}
