/*
 * Defines the card-reader feature's result types, each written to and read from an Android Parcel
 * by hand. In each variant, writeToParcel writes the fields in a fixed order and its CREATOR reads
 * them back in that same order. Nullable primitives are stored as a presence int followed by the
 * value, and Booleans are stored as ints. Payment and refund variants carry the data needed to
 * start those actions. Companion helpers cast a TorlatroResult payload to a concrete result type
 * or throw.
 */
package com.torlatro.sdk.feature.cardreader.ui

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable.Creator
import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentResult
import com.torlatro.sdk.feature.cardreader.ui.refunds.RefundResult
import com.torlatro.sdk.features.ActionUtils
import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.Information
import com.torlatro.sdk.features.Payment
import com.torlatro.sdk.features.Refund
import com.torlatro.sdk.ui.TorlatroResult
import app.payment.cardreader.ReaderPaymentProperties

/**
 * Each variant returns 0 from describeContents and pairs writeToParcel with a CREATOR that reads
 * the same values in the same order. Adding or reordering a field means changing both sides
 * together, or every later read picks up the wrong data.
 */
sealed class CardReaderResult : CardReaderAction {
    /**
     * Empty is a singleton, so reading it back returns the same object instead of building a new
     * instance.
     */
    object Empty : CardReaderResult(), Information {
        @JvmField
        val CREATOR: Creator<Empty> = object : Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty {
                // The int is read only to move past the marker that writeToParcel writes, and its
                // value is never checked.
                parcel.readInt()
                return Empty
            }

            override fun newArray(size: Int): Array<Empty?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This single int is everything Empty writes, so createFromParcel must consume exactly
            // one int to stay aligned.
            parcel.writeInt(0x1)
        }
    }

    data class DirectPair(val uri: Uri) : CardReaderResult(), Information {
        /**
         * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android
         * looks up.
         */
        companion object CREATOR : Creator<DirectPair> {
            override fun createFromParcel(parcel: Parcel): DirectPair {
                // The !! throws if null sits at this position, but writeToParcel only ever writes
                // the non-null uri.
                val target = DirectPair(parcel.readParcelable(DirectPair::class.java.classLoader)!!)
                return target
            }

            override fun newArray(size: Int): Array<DirectPair?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(uri, flags)
        }
    }

    data class Transaction(val referenceId: String) : CardReaderResult(), Action {
        companion object CREATOR : Creator<Transaction> {
            override fun createFromParcel(parcel: Parcel): Transaction {
                // The !! relies on writeToParcel having written the non-null referenceId.
                val target = Transaction(parcel.readString()!!)
                return target
            }

            override fun newArray(size: Int): Array<Transaction?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referenceId)
        }
    }

    data class TippingSettings(
        val readerModel: ReaderModel,
        val marketUri: String?,
        val showRefundTipToggle: Boolean?,
    ) : CardReaderResult(), Information {
        companion object CREATOR : Creator<TippingSettings> {
            override fun createFromParcel(parcel: Parcel): TippingSettings {
                // The cast throws if a null was read, and writeToParcel always writes the non-null
                // readerModel here.
                val readerModel = parcel.readParcelable<ReaderModel>(TippingSettings::class.java.classLoader) as ReaderModel
                val marketUri = parcel.readString()
                // A presence flag is read first: 0 yields null and no second int is read, while
                // any other flag reads a value int where nonzero means true. For example, the pair
                // 1, 0 gives false, and a lone 0 gives null.
                val mShowRefundTipToggle = if (parcel.readInt() == 0) null else parcel.readInt() != 0

                val target = TippingSettings(readerModel, marketUri, mShowRefundTipToggle)
                return target
            }
            override fun newArray(size: Int): Array<TippingSettings?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(readerModel, flags)
            parcel.writeString(marketUri)
            // This mirrors the reader, so null takes one int (0) and a Boolean takes two: 1 then 1
            // for true, or 1 then 0 for false.
            if (showRefundTipToggle == null) {
                parcel.writeInt(0x0)
            } else {
                parcel.writeInt(0x1)
                parcel.writeInt(if (showRefundTipToggle) 0x1 else 0x0)
            }
        }
    }

    /**
     * The defaults describe an online payment with installments enabled, no alternatives, no
     * tipping, and default reader payment properties.
     */
    data class OnlinePayment(
        override val reference: TransactionReference,
        override val amount: Long,
        override val tippingConfiguration: InternalTippingConfiguration? = null,
        override val enableInstallments: Boolean = true,
        override val hasAlternatives: Boolean = false,
        override val readerPaymentProperties: ReaderPaymentProperties = ReaderPaymentProperties.createDefault(),
        override val processingMode: ProcessingMode = ProcessingMode.ONLINE,
    ) : CardReaderResult(), CardReaderAction.PaymentAction, Payment {
        /**
         * This adapts the public TippingConfiguration to the internal form. It passes
         * hasAlternatives as false and leaves processingMode at its ONLINE default, because only
         * six positional arguments are given.
         */
        constructor(
            reference: TransactionReference,
            amount: Long,
            tippingConfiguration: TippingConfiguration? = null,
            enableInstallments: Boolean = true,
            readerPaymentProperties: ReaderPaymentProperties = ReaderPaymentProperties.createDefault(),
        ) : this(
            reference,
            amount,
            tippingConfiguration?.toInternalConfiguration(),
            enableInstallments,
            false,
            readerPaymentProperties
        )

        /**
         * The read order is reference, amount, tipping configuration, the two Boolean ints, reader
         * payment properties, then processing mode, matching writeToParcel exactly.
         */
        companion object CREATOR : Creator<OnlinePayment> {
            override fun createFromParcel(parcel: Parcel): OnlinePayment {
                val reference = parcel.readParcelable<TransactionReference>(OnlinePayment::class.java.classLoader) as TransactionReference
                val amount = parcel.readLong()
                // Tipping configuration is optional, so a null read is kept as null instead of
                // being asserted.
                val tippingConfiguration = parcel.readParcelable<InternalTippingConfiguration>(OnlinePayment::class.java.classLoader)
                val enableInstallments = parcel.readInt() != 0
                val hasAlternatives = parcel.readInt() != 0
                val readerPaymentProperties = parcel.readParcelable<ReaderPaymentProperties>(OnlinePayment::class.java.classLoader)
                // This value and readerPaymentProperties are asserted non-null below because the
                // properties they fill are non-nullable.
                val processingMode = parcel.readParcelable<ProcessingMode>(OnlinePayment::class.java.classLoader)
                val target = OnlinePayment(
                    reference = reference,
                    amount = amount,
                    tippingConfiguration = tippingConfiguration,
                    enableInstallments = enableInstallments,
                    hasAlternatives = hasAlternatives,
                    readerPaymentProperties = readerPaymentProperties!!,
                    processingMode = processingMode!!
                )
                return target
            }

            override fun newArray(size: Int): Array<OnlinePayment?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The text is labelled Payment rather than the class name and lists every constructor
         * property in declaration order.
         */
        override fun toString(): String {
            return "Payment(reference=$reference, amount=$amount, tippingConfiguration=$tippingConfiguration" +
                ", enableInstallments=$enableInstallments, hasAlternatives=$hasAlternatives" +
                ", readerPaymentProperties=$readerPaymentProperties, processingMode=$processingMode)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(reference, flags)
            parcel.writeLong(amount)
            // A null tippingConfiguration is written here and comes back as null from the matching
            // readParcelable.
            parcel.writeParcelable(tippingConfiguration, flags)
            // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
            parcel.writeInt(if (enableInstallments) 0x1 else 0x0)
            parcel.writeInt(if (hasAlternatives) 0x1 else 0x0)
            parcel.writeParcelable(readerPaymentProperties, flags)
            parcel.writeParcelable(processingMode, flags)
        }
    }

    /**
     * This variant has the same fields and parcel layout as OnlinePayment, but it has no defaults
     * and no secondary constructor, so callers must pass every value, including processingMode.
     */
    data class OfflinePayment(
        override val reference: TransactionReference,
        override val amount: Long,
        override val tippingConfiguration: InternalTippingConfiguration?,
        override val enableInstallments: Boolean,
        override val hasAlternatives: Boolean,
        override val readerPaymentProperties: ReaderPaymentProperties,
        override val processingMode: ProcessingMode,
    ) : CardReaderResult(), CardReaderAction.PaymentAction, Payment {
        /**
         * This reads the same seven values in the same order as writeToParcel below, and asserts
         * the reader payment properties and processing mode non-null.
         */
        companion object CREATOR : Creator<OfflinePayment> {
            override fun createFromParcel(parcel: Parcel): OfflinePayment {
                val reference = parcel.readParcelable<TransactionReference>(OfflinePayment::class.java.classLoader) as TransactionReference
                val amount = parcel.readLong()
                val tippingConfiguration = parcel.readParcelable<InternalTippingConfiguration>(OfflinePayment::class.java.classLoader)
                val enableInstallments = parcel.readInt() != 0
                val hasAlternatives = parcel.readInt() != 0
                val readerPaymentProperties = parcel.readParcelable<ReaderPaymentProperties>(OfflinePayment::class.java.classLoader)
                val processingMode = parcel.readParcelable<ProcessingMode>(OfflinePayment::class.java.classLoader)
                val target = OfflinePayment(
                    reference = reference,
                    amount = amount,
                    tippingConfiguration = tippingConfiguration,
                    enableInstallments = enableInstallments,
                    hasAlternatives = hasAlternatives,
                    readerPaymentProperties = readerPaymentProperties!!,
                    processingMode = processingMode!!
                )
                return target
            }

            override fun newArray(size: Int): Array<OfflinePayment?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(reference, flags)
            parcel.writeLong(amount)
            parcel.writeParcelable(tippingConfiguration, flags)
            parcel.writeInt(if (enableInstallments) 0x1 else 0x0)
            parcel.writeInt(if (hasAlternatives) 0x1 else 0x0)
            parcel.writeParcelable(readerPaymentProperties, flags)
            parcel.writeParcelable(processingMode, flags)
        }
    }

    /**
     * Amount defaults to ActionUtils.FULL_REFUND, and the payment reference, receipt number and
     * tax amount are all optional.
     */
    data class Refund2(
        override val refundReference: TransactionReference,
        override val amount: Long = ActionUtils.FULL_REFUND,
        override val paymentReferenceId: String? = null,
        val receiptNumber: String? = null,
        val taxAmount: Long? = null,
    ) : CardReaderResult(), CardReaderAction.RefundAction, Refund {
        /**
         * The qualified super call picks CardReaderAction.RefundAction's implementation of
         * validate.
         */
        override fun validate() = super<CardReaderAction.RefundAction>.validate()

        companion object CREATOR : Creator<Refund2> {
            override fun createFromParcel(parcel: Parcel): Refund2 {
                // The refund reference comes first, followed by amount, the two nullable strings,
                // and the flagged tax amount.
                val refundReference = parcel.readParcelable<TransactionReference>(Refund2::class.java.classLoader) as TransactionReference
                val amount = parcel.readLong()
                // readString returns null where writeString wrote null, so the optional strings
                // need no flag.
                val paymentReferenceId = parcel.readString()
                val receiptNumber = parcel.readString()
                // A zero flag means no tax amount and no long is read. Otherwise a long follows:
                // written as 1 then 250, this yields 250L.
                val taxAmount = if (parcel.readInt() == 0) null else parcel.readLong()
                val target = Refund2(
                    refundReference = refundReference,
                    amount = amount,
                    paymentReferenceId = paymentReferenceId,
                    receiptNumber = receiptNumber,
                    taxAmount = taxAmount
                )
                return target
            }

            override fun newArray(size: Int): Array<Refund2?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The text is labelled Refund rather than Refund2 and lists all five properties.
         */
        override fun toString(): String {
            return "Refund(refundReference=$refundReference, amount=$amount, paymentReferenceId=$paymentReferenceId" +
                ", receiptNumber=$receiptNumber, taxAmount=$taxAmount)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(refundReference, flags)
            parcel.writeLong(amount)
            parcel.writeString(paymentReferenceId)
            parcel.writeString(receiptNumber)
            // The null case writes only the 0 flag, while a value writes 1 followed by the long,
            // matching the branch in createFromParcel.
            if (taxAmount == null) {
                parcel.writeInt(0x0)
            } else {
                parcel.writeInt(0x1)
                parcel.writeLong(taxAmount)
            }
        }
    }

    /**
     * Every result subtype reports the card-reader feature's ID.
     */
    override val featureId: String = CardReaderFeature.Configuration.getID()

    /**
     * These helpers narrow a generic result payload to the type a caller expects.
     */
    companion object {
        // Using as? with an elvis throw turns a wrong payload type into an
        // IllegalArgumentException with a readable message instead of a ClassCastException.
        fun asCardPaymentResult(payload: TorlatroResult.Payload): CardPaymentResult {
            return payload as? CardPaymentResult
                ?: throw IllegalArgumentException("Payload is not CardPaymentResult")
        }

        // This works like asCardPaymentResult, throwing IllegalArgumentException when the payload
        // is not a RefundResult.
        fun asRefundResult(payload: TorlatroResult.Payload): RefundResult {
            return payload as? RefundResult
                ?: throw IllegalArgumentException("Payload is not RefundResult")
        }
    }
}
