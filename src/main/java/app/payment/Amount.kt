/*
 * Pairs a Long value with a java.util.Currency and lets the pair cross an Android Parcel, writing
 * the value and then the currency, and reading them back in that same order.
 */
package app.payment

import android.os.Parcel
import android.os.Parcelable
import java.util.Currency

data class Amount(
  val value: Long,
  val currency: Currency,
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(value)
    dest.writeSerializable(currency)
  }


  companion object CREATOR : Parcelable.Creator<Amount> {
    override fun createFromParcel(parcel: Parcel): Amount {
      return Amount(
        value = parcel.readLong(),
        currency = parcel.readSerializable() as Currency
      )
    }

    override fun newArray(size: Int): Array<Amount?> {
      return arrayOfNulls(size)
    }
  }
}
