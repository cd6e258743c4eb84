/*
 * Carries receipt timestamps plus a name, note and code, and writes them to a Parcel in the order
 * the Parcel constructor reads them back. name is exposed only through title.
 */
package payment3

import android.os.Parcel
import android.os.Parcelable

/**
 * Object containing structured data about the payment.
 */
class ReceiptData(
    /**
     * The time this event was created
     */
    val createdAt: Long,
    /**
     * The time this event was last updated
     */
    val updatedAt: Long,

    private val name: String,

    private val note: String?,

    private val code: String?
) : Parcelable {

    val title = name

    /**
     * name must not be null, so a null string here raises IllegalArgumentException. note and code
     * may be null.
     */
    constructor(parcel: Parcel): this (
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString() ?: throw IllegalArgumentException("Broken parcel"),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        parcel.writeString(name)
        parcel.writeString(note)
        parcel.writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<ReceiptData> {
        override fun createFromParcel(parcel: Parcel?): ReceiptData? = parcel?.let { ReceiptData(it) }
        override fun newArray(size: Int): Array<ReceiptData?> = arrayOfNulls(size)
    }
}
