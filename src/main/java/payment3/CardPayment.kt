/*
 * Holds a card payment's details and moves them through Android Parcels. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order, so the
 * two must change together. A copy constructor rebuilds a payment with only the captured flag
 * changed.
 */
package payment3

import android.os.Parcel
import android.os.Parcelable
import java.util.Currency
import java.util.Date

class CardPayment(
    /**
     * A unique identifier for this payment
     */
    val id: String,
    /**
     * The amount of the payment
     */
    val amount: Long,

    val description: String,

    val captured: Boolean,

    /**
     * The currency
     */
    val currency: Currency,

    val date: Date,

    val cardBrand: String?,

    // Terminal id
    val terminalId: String?,

    val receiptNumber: String?,

    val merchantId : String?,

    val operator: String?,

    val reversalAmount: Long?

) : Parcelable {

    val memo = description

    constructor(other: CardPayment, newCaptured: Boolean) :
            this(
                other.id,
                other.amount,
                other.description,
                newCaptured,
                other.currency,
                other.date,
                other.cardBrand,
                other.terminalId,
                other.receiptNumber,
                other.merchantId,
                other.operator,
                other.reversalAmount
            )

    /**
     * A null id or description read back raises IllegalArgumentException. A stored reversalAmount
     * of -1 is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: throw IllegalArgumentException("Broken parcel"),
        parcel.readLong(),
        parcel.readString() ?: throw IllegalArgumentException("Broken parcel"),
        parcel.readInt() == 1,
        parcel.readSerializable() as Currency,
        parcel.readSerializable() as Date,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong().let { if (it == -1L) null else it}
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(amount)
        parcel.writeString(description)
        // The Boolean is stored as an Int, 1 for true and 0 for false, which matches the
        // constructor's readInt() == 1 test.
        parcel.writeInt(if (captured) 1 else 0)
        parcel.writeSerializable(currency)
        parcel.writeSerializable(date)
        parcel.writeString(cardBrand)
        parcel.writeString(terminalId)
        parcel.writeString(receiptNumber)
        parcel.writeString(merchantId)
        parcel.writeString(operator)
        // Null is written as -1. For example, a null reversalAmount writes -1 and reads back as
        // null.
        parcel.writeLong(reversalAmount ?: -1)
    }

    companion object CREATOR : Parcelable.Creator<CardPayment> {
        override fun createFromParcel(parcel: Parcel?): CardPayment? = parcel?.let { CardPayment(it) }
        override fun newArray(size: Int): Array<CardPayment?> = arrayOfNulls(size)
    }

}
