/*
 * Describes a refund of a card payment: a random UUID, an amount, the original CardPayment and a
 * transaction reference. It is parcelled as the UUID string, then the amount, then the two nested
 * parcelables, and read back in that order. RefundInfoBuilder creates instances and defaults the
 * amount to the payment's full amount.
 */
package payment3

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import java.util.UUID

data class RefundInfo(
    val id: UUID,

    val amount: Long,

    val cardPayment: CardPayment,

    val reference: TransactionReference,

) : Parcelable {

    /**
     * A missing string or nested parcelable raises IllegalArgumentException, and a malformed id
     * string is rejected by UUID.fromString.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.run { UUID.fromString(readString() ?: throw IllegalArgumentException("Broken parcel")) },
        amount = parcel.readLong(),
        cardPayment = parcel.readParcelable<CardPayment>(CardPayment::class.java.classLoader)
            ?: throw IllegalArgumentException("Broken parcel"),
        reference = parcel.readParcelable<TransactionReference>(TransactionReference::class.java.classLoader)
            ?: throw IllegalArgumentException("Broken parcel")
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id.toString())
        parcel.writeLong(amount)
        parcel.writeParcelable(cardPayment, flags)
        parcel.writeParcelable(reference, flags)
    }

    companion object CREATOR : Parcelable.Creator<RefundInfo> {
        override fun createFromParcel(parcel: Parcel?): RefundInfo? = parcel?.let { RefundInfo(it) }
        override fun newArray(size: Int): Array<RefundInfo?> = arrayOfNulls(size)
    }

    class RefundInfoBuilder(private val cardPayment: CardPayment) {

        private var amountOverride: Long? = null

        private var reference: TransactionReference? = null

        fun setAmountOverride(amount: Long) = apply { amountOverride = amount }

        fun setReference(reference: TransactionReference) = apply { this.reference = reference }

        /**
         * Each build call makes a new random id. For a payment of 500 with an override of 200 the
         * amount is 200, and without the override it is 500. It throws if setReference was never
         * called.
         */
        fun build() = RefundInfo(
            UUID.randomUUID(),
            amountOverride ?: cardPayment.amount,
            cardPayment,
            reference ?: throw IllegalArgumentException("Transaction reference must be specified")
        )
    }
}
