/*
 * Models each way a card payment can fail as one sealed hierarchy under Outcome, so the compiler
 * can check a `when` over FailureReason for exhaustiveness. A reason takes one of several forms: a
 * stateless singleton object, a reader error that carries the reader's code, a reason whose title
 * and text are looked up in Translations when it is built, an abstract base that holds an amount
 * and a currency, or a Parcelable class that can travel in a Parcel. Failure screens read title()
 * and message(), which fall back to the name given to the constructor. toString() gives that name,
 * or a more detailed form, for logs. Each Parcelable class writes its payload and its own creator
 * reads it back: one int marker, or the reason string for OfflinePaymentDeclined.
 */
package payment.failure

import android.os.Parcel
import android.os.Parcelable
import app.payment.cardreader.ResourceIds
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.util.Currency

/**
 * The name passed in is the fallback for all three texts: toString(), title() and message() return
 * it unless a subclass overrides them. For example, Stopped yields "Stopped" from each of the
 * three.
 */
sealed class FailureReason(private val message: String) : Outcome() {
    /**
     * ReaderError, DeviceNotSupported and OfflinePaymentDeclined override this to add detail, but
     * their title() and message() still come from the name passed here.
     */
    override fun toString(): String = message

    /**
     * Title and text of the failure screens. Reasons without translated texts show their name.
     */
    open fun title(): String = message

    /**
     * A subclass that overrides only toString() still shows its plain name on screen here, not the
     * detailed log form.
     */
    open fun message(): String = message

    /**
     * A reason that ends the payment screen at once instead of showing the failure screen.
     */
    interface Terminal

    // Transaction failures: the payment stopped before an outcome from the reader or backend.
    object Cancelled : FailureReason("Cancelled"), Terminal
    /**
     * Of all the reasons in this hierarchy, only Cancelled and Aborted implement Terminal, so an
     * `is Terminal` check separates these two from every other reason.
     */
    object Aborted : FailureReason("Aborted"), Terminal
    /**
     * These objects hold no state, so one shared instance serves every payment. Having no
     * translated texts, each one shows its name; for example, title() of Interrupted is
     * "Interrupted".
     */
    object Interrupted : FailureReason("Interrupted")
    object Disconnected : FailureReason("Disconnected")
    object TimedOut : FailureReason("TimedOut")
    object Stopped : FailureReason("Stopped")
    object CardRemoved : FailureReason("CardRemoved")
    object AppBackgrounded : FailureReason("AppBackgrounded")
    object Dismissed : FailureReason("Dismissed")

    /**
     * The reader ended the transaction with its own error code, e.g. "USER_CANCEL".
     */
    class ReaderError(val code: String) : FailureReason("ReaderError") {
        /**
         * Only toString() includes the code; title() and message() still return "ReaderError". So
         * ReaderError("USER_CANCEL") logs as "ReaderError[USER_CANCEL]" but shows "ReaderError" on
         * screen.
         */
        override fun toString(): String = "ReaderError[$code]"
    }

    /**
     * A failure whose title and text are translated once, in the device locale, when it is made.
     */
    abstract class NoAmountReason(name: String, private val title: String, private val text: String) : FailureReason(name) {
        /**
         * Looks up both strings once, through Translations with LocaleSource.Device, and stores
         * them. If the device locale changes later, an instance that already exists keeps its old
         * texts. The name goes to the parent and still drives toString().
         */
        constructor(name: String, translations: Translations, titleId: Int, textId: Int) : this(
            name,
            translations.getString(Translations.LocaleSource.Device, titleId),
            translations.getString(Translations.LocaleSource.Device, textId)
        )

        /**
         * Returns the stored string without another lookup. toString() is not overridden, so logs
         * show the name, for example "Timeout", while the screen shows the translated text.
         */
        override fun title(): String = title

        override fun message(): String = text
    }

    /**
     * A failure about a limit on the amount; every "%@" in the message stands for the amount.
     */
    abstract class AmountReason(
        name: String,
        private val title: String,
        private val text: String,
        private val amount: Long,
        private val currency: Currency
    ) : FailureReason(name) {
        /**
         * The caller passes title and text ready-made; nothing in this class looks them up in
         * Translations.
         */
        override fun title(): String = title

        /**
         * Returns the stored text unchanged. Nothing in this class replaces "%@", so any
         * placeholder reaches the caller as written.
         */
        override fun message(): String = text

        fun amount(): Long = amount

        /**
         * The amount is a bare Long, so it can only be read correctly together with this currency.
         */
        fun currency(): Currency = currency
    }

    /**
     * Gratuity, GeneralError, MissingCaptureGratuity and MissingInitGratuity all use the generic
     * error ids, so their screens look the same and only toString() tells them apart.
     */
    class Gratuity(translations: Translations) :
        NoAmountReason("Gratuity", translations, ResourceIds.genericErrorTitle, ResourceIds.genericErrorMessage)

    /**
     * Payment and Translated both use the payment-failed ids and therefore show identical texts.
     */
    class Payment(translations: Translations) :
        NoAmountReason("Payment", translations, ResourceIds.paymentFailedTitle, ResourceIds.paymentFailedMessage)

    /**
     * This is the only reason built from the timeout ids. It is a separate type from the TimedOut
     * object, which has no translated texts and shows "TimedOut".
     */
    class Timeout(translations: Translations) :
        NoAmountReason("Timeout", translations, ResourceIds.timeoutTitle, ResourceIds.timeoutMessage)

    class GeneralError(translations: Translations) :
        NoAmountReason("GeneralError", translations, ResourceIds.genericErrorTitle, ResourceIds.genericErrorMessage)

    class MissingCaptureGratuity(translations: Translations) :
        NoAmountReason("MissingCaptureGratuity", translations, ResourceIds.genericErrorTitle, ResourceIds.genericErrorMessage)

    class MissingInitGratuity(translations: Translations) :
        NoAmountReason("MissingInitGratuity", translations, ResourceIds.genericErrorTitle, ResourceIds.genericErrorMessage)

    /**
     * Its name passed up is "Translated", which is what toString() returns, while its screen texts
     * are the same as those of Payment.
     */
    class Translated(translations: Translations) :
        NoAmountReason("Translated", translations, ResourceIds.paymentFailedTitle, ResourceIds.paymentFailedMessage)

    /**
     * User not logged in
     */
    class NotLoggedIn : FailureReason("NotLoggedIn"), Parcelable {
        /**
         * Writes one int marker and no other state. createFromParcel reads exactly one int back,
         * so the two sides must change together, or every later read from the same parcel is
         * shifted.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        /**
         * Returning 0 declares that no file descriptors are among the written contents.
         */
        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotLoggedIn> = NotLoggedInCreator()
        }

        class NotLoggedInCreator : Parcelable.Creator<NotLoggedIn> {
            /**
             * Builds a new instance and discards the marker, so a restored reason is a different
             * object from the one that was written.
             */
            override fun createFromParcel(parcel: Parcel): NotLoggedIn = NotLoggedIn().apply { parcel.readInt() }

            /**
             * Returns an array of nulls of the requested size for the framework to fill.
             */
            override fun newArray(size: Int): Array<NotLoggedIn?> = arrayOfNulls(size)
        }
    }

    /**
     * Not eligible
     */
    class NotEligible : FailureReason("NotEligible"), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotEligible> = NotEligibleCreator()
        }

        class NotEligibleCreator : Parcelable.Creator<NotEligible> {
            /**
             * Uses the same one-int scheme as NotLoggedIn. The value read is never checked, so any
             * int restores a NotEligible.
             */
            override fun createFromParcel(parcel: Parcel): NotEligible = NotEligible().apply { parcel.readInt() }

            override fun newArray(size: Int): Array<NotEligible?> = arrayOfNulls(size)
        }
    }

    /**
     * The maximum time has been exceeded.
     */
    class MaxTimeExceeded : FailureReason("MaxTimeExceeded"), Parcelable {
        /**
         * Unlike Timeout, this class has no translated texts, so title() and message() show
         * "MaxTimeExceeded".
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MaxTimeExceeded> = MaxTimeExceededCreator()
        }

        class MaxTimeExceededCreator : Parcelable.Creator<MaxTimeExceeded> {
            override fun createFromParcel(parcel: Parcel): MaxTimeExceeded {
                return MaxTimeExceeded().apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<MaxTimeExceeded?> = arrayOfNulls(size)
        }
    }

    /**
     * The offline storage limit has been reached.
     */
    class OfflineStorageLimitReached : FailureReason("OfflineStorageLimitReached"), Parcelable {
        /**
         * Only the marker is written; no count or limit value is kept in the parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OfflineStorageLimitReached> = OfflineStorageLimitReachedCreator()
        }

        class OfflineStorageLimitReachedCreator : Parcelable.Creator<OfflineStorageLimitReached> {
            override fun createFromParcel(parcel: Parcel): OfflineStorageLimitReached {
                return OfflineStorageLimitReached().apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<OfflineStorageLimitReached?> = arrayOfNulls(size)
        }
    }

    /**
     * The offline amount limit has been reached.
     */
    class OfflineAmountLimitReached : FailureReason("OfflineAmountLimitReached"), Parcelable {
        /**
         * This class carries no amount or currency, unlike AmountReason, so the limit that was hit
         * is lost when it is parcelled.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OfflineAmountLimitReached> = OfflineAmountLimitReachedCreator()
        }

        class OfflineAmountLimitReachedCreator : Parcelable.Creator<OfflineAmountLimitReached> {
            override fun createFromParcel(parcel: Parcel): OfflineAmountLimitReached {
                return OfflineAmountLimitReached().apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<OfflineAmountLimitReached?> = arrayOfNulls(size)
        }
    }

    /**
     * The amount is too high.
     */
    class AmountTooHigh : FailureReason("AmountTooHigh"), Parcelable {
        /**
         * Not an AmountReason, so the screens show the name "AmountTooHigh" rather than a text
         * that includes the amount.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AmountTooHigh> = AmountTooHighCreator()
        }

        class AmountTooHighCreator : Parcelable.Creator<AmountTooHigh> {
            override fun createFromParcel(parcel: Parcel): AmountTooHigh {
                return AmountTooHigh().apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<AmountTooHigh?> = arrayOfNulls(size)
        }
    }

    /**
     * The amount is too low.
     */
    class AmountTooLow : FailureReason("AmountTooLow"), Parcelable {
        /**
         * Like AmountTooHigh, this class stores no amount; title() and message() both return
         * "AmountTooLow".
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AmountTooLow> = AmountTooLowCreator()
        }

        class AmountTooLowCreator : Parcelable.Creator<AmountTooLow> {
            override fun createFromParcel(parcel: Parcel): AmountTooLow {
                return AmountTooLow().apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<AmountTooLow?> = arrayOfNulls(size)
        }
    }

    /**
     * The reader is not paired.
     */
    class ReaderNotPaired : FailureReason("ReaderNotPaired"), Parcelable {
        /**
         * The restored instance is always new and empty; the parcel holds nothing about which
         * reader was involved.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReaderNotPaired> = ReaderNotPairedCreator()
        }

        class ReaderNotPairedCreator : Parcelable.Creator<ReaderNotPaired> {
            override fun createFromParcel(parcel: Parcel): ReaderNotPaired {
                return ReaderNotPaired().apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<ReaderNotPaired?> = arrayOfNulls(size)
        }
    }

    /**
     * The reader is not supported.
     */
    class ReaderNotSupported : FailureReason("ReaderNotSupported"), Parcelable {
        /**
         * Same one-int marker scheme; the creator ignores the value it reads.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReaderNotSupported> = ReaderNotSupportedCreator()
        }

        class ReaderNotSupportedCreator : Parcelable.Creator<ReaderNotSupported> {
            override fun createFromParcel(parcel: Parcel): ReaderNotSupported {
                return ReaderNotSupported().apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<ReaderNotSupported?> = arrayOfNulls(size)
        }
    }

    /**
     * Reader software outdated.
     */
    class ReaderSoftwareOutOfDate : FailureReason("ReaderSoftwareOutOfDate"), Parcelable {
        /**
         * No version information is written, so the restored reason cannot say which software was
         * outdated.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReaderSoftwareOutOfDate> = ReaderSoftwareOutOfDateCreator()
        }

        class ReaderSoftwareOutOfDateCreator : Parcelable.Creator<ReaderSoftwareOutOfDate> {
            override fun createFromParcel(parcel: Parcel): ReaderSoftwareOutOfDate {
                return ReaderSoftwareOutOfDate().apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<ReaderSoftwareOutOfDate?> = arrayOfNulls(size)
        }
    }


    /**
     * Passes the fixed name "DeviceNotSupported" up, so title() and message() return that for
     * every subclass. The private message kept here feeds only the toString() override below. For
     * example, AdbDetected shows "DeviceNotSupported" on screen but logs as "AdbDetected".
     */
    sealed class DeviceNotSupported(private val message: String) : FailureReason("DeviceNotSupported") {
        /**
         * Android developer options are enabled
         */
        class DeveloperOptionsDetected : DeviceNotSupported("DeveloperOptionsDetected"), Parcelable {
            /**
             * Uses the same one-int marker as the top-level Parcelable reasons. The subclass name
             * is not written, because each creator already knows which class to build.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DeveloperOptionsDetected> = DeveloperOptionsDetectedCreator()
            }

            class DeveloperOptionsDetectedCreator : Parcelable.Creator<DeveloperOptionsDetected> {
                override fun createFromParcel(parcel: Parcel): DeveloperOptionsDetected {
                    return DeveloperOptionsDetected().apply { parcel.readInt() }
                }

                override fun newArray(size: Int): Array<DeveloperOptionsDetected?> = arrayOfNulls(size)
            }
        }

        /**
         * Android Debug Bridge was detected
         */
        class AdbDetected : DeviceNotSupported("AdbDetected"), Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AdbDetected> = AdbDetectedCreator()
            }

            class AdbDetectedCreator : Parcelable.Creator<AdbDetected> {
                override fun createFromParcel(parcel: Parcel): AdbDetected {
                    return AdbDetected().apply { parcel.readInt() }
                }

                override fun newArray(size: Int): Array<AdbDetected?> = arrayOfNulls(size)
            }
        }

        /**
         * The Android Storage encryption is not enabled
         */
        class StorageEncryptionNotActive : DeviceNotSupported("StorageEncryptionNotActive"), Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<StorageEncryptionNotActive> = StorageEncryptionNotActiveCreator()
            }

            /**
             * Each subclass has its own creator, so the class read back matches the CREATOR the
             * framework was given.
             */
            class StorageEncryptionNotActiveCreator : Parcelable.Creator<StorageEncryptionNotActive> {
                override fun createFromParcel(parcel: Parcel): StorageEncryptionNotActive {
                    return StorageEncryptionNotActive().apply { parcel.readInt() }
                }

                override fun newArray(size: Int): Array<StorageEncryptionNotActive?> = arrayOfNulls(size)
            }
        }

        /**
         * The Android Version is not supported
         */
        class AndroidVersionNotSupported : DeviceNotSupported("AndroidVersionNotSupport"), Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AndroidVersionNotSupported> = AndroidVersionNotSupportedCreator()
            }

            class AndroidVersionNotSupportedCreator : Parcelable.Creator<AndroidVersionNotSupported> {
                override fun createFromParcel(parcel: Parcel): AndroidVersionNotSupported {
                    return AndroidVersionNotSupported().apply { parcel.readInt() }
                }

                override fun newArray(size: Int): Array<AndroidVersionNotSupported?> = arrayOfNulls(size)
            }
        }

        /**
         * Overrides the parent's toString() so logs name the detected condition. The parent's
         * private message stays "DeviceNotSupported" and keeps driving title() and message().
         */
        override fun toString(): String = message
    }

    /**
     * Offline payments not enabled
     */
    class OfflinePaymentNotEnabled : FailureReason("OfflinePaymentNotEnabled"), Parcelable {
        /**
         * Same one-int marker scheme; nothing about the offline settings is kept.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OfflinePaymentNotEnabled> = OfflinePaymentNotEnabledCreator()
        }

        class OfflinePaymentNotEnabledCreator : Parcelable.Creator<OfflinePaymentNotEnabled> {
            override fun createFromParcel(parcel: Parcel): OfflinePaymentNotEnabled {
                return OfflinePaymentNotEnabled().apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<OfflinePaymentNotEnabled?> = arrayOfNulls(size)
        }
    }

    /**
     * Offline payment was declined
     */
    class OfflinePaymentDeclined(private val reason: String?) : FailureReason("OfflinePaymentDeclined"), Parcelable {
        /**
         * @return "OfflinePaymentDeclined[reason=$reason]"
         */
        override fun toString() = "OfflinePaymentDeclined[reason=$reason]"

        /**
         * Writes only the reason, which may be null, and no int marker. writeString and readString
         * pass null through, so a decline with no reason comes back with reason null and logs
         * "OfflinePaymentDeclined[reason=null]".
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reason)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OfflinePaymentDeclined> = OfflinePaymentDeclinedCreator()
        }

        class OfflinePaymentDeclinedCreator : Parcelable.Creator<OfflinePaymentDeclined> {
            override fun createFromParcel(parcel: Parcel): OfflinePaymentDeclined {
                // Passes the string it reads straight to the constructor. If fields are ever
                // added, the read order here must match the write order in writeToParcel.
                return OfflinePaymentDeclined(parcel.readString())
            }

            override fun newArray(size: Int): Array<OfflinePaymentDeclined?> = arrayOfNulls(size)
        }
    }

    /**
     * Unknown reason.
     */
    class UnknownReason private constructor() : FailureReason("Unknown"), Parcelable {
        /**
         * Writes the usual marker even though the restored object is the shared instance, which
         * holds no state.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {
            /**
             * The private constructor makes this the only UnknownReason ever created, so code can
             * compare against UnknownReason.instance by identity. Its toString() is "Unknown", not
             * the class name.
             */
            @JvmField
            val instance = UnknownReason()

            /**
             * Restores the shared instance from a parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<UnknownReason> = UnknownReasonCreator()
        }

        class UnknownReasonCreator : Parcelable.Creator<UnknownReason> {
            /**
             * Reads and drops the marker, then returns the shared instance; apply returns its
             * receiver. Unlike the other creators, a round trip therefore keeps the same object.
             */
            override fun createFromParcel(parcel: Parcel) = UnknownReason.instance.apply { parcel.readInt() }

            /**
             * The array starts as nulls; the framework fills it with instances, which here are the
             * shared one.
             */
            override fun newArray(size: Int): Array<UnknownReason?> = arrayOfNulls(size)
        }
    }
}
