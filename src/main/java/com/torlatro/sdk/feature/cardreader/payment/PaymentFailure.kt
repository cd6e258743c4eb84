/*
 * Defines the closed set of failures a card-reader payment can end with, each a subclass carrying
 * a user-facing title and description. Most subclasses pass two resource ids and a Translations
 * instance to the private constructor, which looks up both strings once in the device locale. The
 * backend and amount-limit kinds, and one BackendError constructor, take finished text instead.
 * Many kinds share the same generic title and message, so callers tell failures apart by type or
 * by the fixed short name each toString returns, not by the text.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.payment.cardreader.ResourceIds
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.util.Currency

/**
 * Sealed: only the classes nested here and OfflinePaymentFailure extend this, so a when over a
 * failure can name every kind. Their constructors are internal, so code outside the module can
 * receive failures but never create them.
 */
public sealed class PaymentFailure protected constructor(override val title: String, public val description: String) : TransactionError {

    /**
     * The TransactionError message is the description, so logging a failure's message shows its
     * localized body text rather than its title.
     */
    override val message: String get() = description

    /**
     * Both strings are resolved here at construction with LocaleSource.Device and then stored, so
     * a later change of device language does not update a failure that already exists. Nested
     * subclasses can call this private constructor because Kotlin lets nested classes use the
     * private members of their outer class.
     */
    private constructor(titleResId: Int, descriptionResId: Int, translations: Translations) : this(
        title = translations.getString(Translations.LocaleSource.Device, titleResId),
        description = translations.getString(Translations.LocaleSource.Device, descriptionResId)
    )

    /**
     * Uses genericErrorTitle and genericErrorMessage, which many kinds below share, so users see
     * identical text for all of them.
     */
    public class InvalidArgumentsError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        // Each toString returns a fixed short name without the title or description, so logging a
        // failure never writes out translated text.
        override fun toString(): String = "InvalidArguments"
    }

    public class ReaderDisconnectedError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "ReaderDisconnected"
    }

    public class CantFetchDescriptorsError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "CantFetchDescriptors"
    }

    public class NoInitTransactionCommandError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "NoInitTransactionCommand"
    }

    public class NoCaptureGratuityCommandError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "NoCaptureGratuityCommand"
    }

    /**
     * Uses the timeout title and message, which InstallmentsTimeoutError uses as well.
     */
    public class GratuityTimeoutError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.timeoutTitle,
        ResourceIds.timeoutMessage,
        translations
    ) {
        override fun toString(): String = "GratuityTimeout"
    }

    public class GratuityFailedError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        /**
         * The returned name is GratuityError, which is not the class name minus its Error suffix,
         * so code must not derive one from the other.
         */
        override fun toString(): String = "GratuityError"
    }

    /**
     * Shares its title and message with CanceledByReaderError, so only the type and the toString
     * name tell the two apart.
     */
    public class GratuityCanceledByReaderError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.canceledByReaderTitle,
        ResourceIds.canceledByReaderMessage,
        translations
    ) {
        override fun toString(): String = "GratuityCanceledByReader"
    }

    public class NoInitGratuityV3CommandError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "NoInitGratuityV3Command"
    }

    public class InitializationFailedError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.initializationFailedTitle,
        ResourceIds.initializationFailedMessage,
        translations
    ) {
        override fun toString(): String = "InitializationFailed"
    }

    public class EmptyResponseError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.paymentFailedTitle,
        ResourceIds.paymentFailedMessage,
        translations
    ) {
        override fun toString(): String = "EmptyResponse"
    }

    /**
     * Keeps the backend's code and optional message beside the displayed text, so callers can
     * branch on errorCode while users see the title and description.
     */
    public class BackendError : PaymentFailure {

        /**
         * Each secondary constructor assigns both properties, because the class has no primary
         * constructor to do it.
         */
        public val errorCode: String
        public val errorMessage: String?

        internal constructor(
            title: String,
            description: String,
            errorCode: String,
            errorMessage: String?
        ) : super(title, description) {
            this.errorCode = errorCode
            this.errorMessage = errorMessage
        }

        /**
         * Used when only a code is known. The title comes from backendErrorTitle and the
         * description from paymentFailedMessage, and errorMessage stays null.
         */
        internal constructor(translations: Translations, errorCode: String) : super(
            ResourceIds.backendErrorTitle,
            ResourceIds.paymentFailedMessage,
            translations
        ) {
            this.errorCode = errorCode
            this.errorMessage = null
        }

        override fun toString(): String = "BackendError"
    }

    /**
     * Unlike BackendError, this kind requires both errorCode and errorMessage as non-null values,
     * and it takes the title and description as finished text rather than looking them up.
     */
    public class CanceledByBackendError internal constructor(
        title: String,
        description: String,
        public val errorCode: String,
        public val errorMessage: String
    ) : PaymentFailure(title, description) {
        override fun toString(): String = "CanceledByBackend"
    }

    public class EmptyContextError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "EmptyContext"
    }

    public class EmptyPayloadError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.paymentFailedTitle,
        ResourceIds.paymentFailedMessage,
        translations
    ) {
        override fun toString(): String = "EmptyPayload"
    }

    public class UnsupportedConversationError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "UnsupportedConversation"
    }

    public class NetworkError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.paymentFailedTitle,
        ResourceIds.networkErrorMessage,
        translations
    ) {
        override fun toString(): String = "NetworkError"
    }

    public class CanceledByUserError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.paymentFailedTitle,
        ResourceIds.paymentFailedMessage,
        translations
    ) {
        override fun toString(): String = "CanceledByUser"
    }

    public class CanceledByReaderError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.canceledByReaderTitle,
        ResourceIds.canceledByReaderMessage,
        translations
    ) {
        override fun toString(): String = "CanceledByReader"
    }

    /**
     * Pairs the payment-failed title with the generic message, while SignatureCanceledError uses
     * both payment-failed strings.
     */
    public class SignatureTimeoutError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.paymentFailedTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "SignatureTimeout"
    }

    public class SignatureCanceledError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.paymentFailedTitle,
        ResourceIds.paymentFailedMessage,
        translations
    ) {
        override fun toString(): String = "SignatureCanceled"
    }

    /**
     * maximumAmount and currency are private, so code outside this class cannot read the limit
     * from the failure. BelowMinimumError, by contrast, exposes its limit and currency publicly.
     */
    public class AboveMaximumError internal constructor(
        title: String,
        description: String,
        private val maximumAmount: Long,
        private val currency: Currency
    ) : PaymentFailure(title, description) {
        override fun toString(): String = "AboveMaximum"
    }

    public class BelowMinimumError internal constructor(
        title: String,
        description: String,
        public val minimumAmount: Long,
        public val currency: Currency
    ) : PaymentFailure(title, description) {
        override fun toString(): String = "BelowMinimum"
    }

    public class RequireBankVerificationError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.bankVerificationTitle,
        ResourceIds.bankVerificationMessage,
        translations
    ) {
        override fun toString(): String = "RequireBankVerification"
    }

    public class EmptyConfigurationError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "EmptyConfiguration"
    }

    public class EmptyMinimumAmountError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "EmptyMinimumAmount"
    }

    public class PaymentMethodNotSupportedError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "PaymentMethodNotSupported"
    }

    public class CurrencyNotSupportedError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.genericErrorTitle,
        ResourceIds.genericErrorMessage,
        translations
    ) {
        override fun toString(): String = "CurrencyNotSupported"
    }

    /**
     * detail defaults to null, is private and is left out of toString, so this class never shows
     * or logs it. The user always sees the generic title and message.
     */
    public class AuthRequiredError internal constructor(
        translations: Translations,
        private val detail: String? = null
    ) : PaymentFailure(ResourceIds.genericErrorTitle, ResourceIds.genericErrorMessage, translations) {
        override fun toString(): String = "AuthRequired"
    }

    public class InstallmentsTimeoutError internal constructor(translations: Translations) : PaymentFailure(
        ResourceIds.timeoutTitle,
        ResourceIds.timeoutMessage,
        translations
    ) {
        override fun toString(): String = "InstallmentsTimeout"
    }
}
