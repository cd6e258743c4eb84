package app.payment.cardreader

import android.os.Parcel
import android.os.Parcelable

/**
 * Default implementation of ReaderPaymentProperties with support for Parcelable.
 *
 * Provides a concrete implementation with equals, hashCode, and toString
 * based on the pricing tier identifier.
 *
 * @param payeePricingTierId Optional pricing tier identifier for the payee
 */
class ReaderPaymentPropertiesImpl(
    override val payeePricingTierId: String? = null
) : ReaderPaymentProperties() {

    /**
     * Only payeePricingTierId is written. The Parcel constructor reads it back in the same order,
     * so any added field must be written and read in matching order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payeePricingTierId)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only other ReaderPaymentPropertiesImpl instances can be equal, and they are compared by
        // payeePricingTierId alone.
        if (other !is ReaderPaymentPropertiesImpl) return false

        if (payeePricingTierId != other.payeePricingTierId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0 through Kotlin's nullable hashCode, which keeps this consistent
        // with equals.
        return payeePricingTierId.hashCode()
    }

    override fun toString(): String {
        return "ReaderPaymentPropertiesImpl(payeePricingTierId=$payeePricingTierId)"
    }

    // Parcelable constructor
    constructor(parcel: Parcel) : this(parcel.readString())

    companion object {
        /**
         * Parcelable CREATOR for serialization support.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ReaderPaymentPropertiesImpl> = object : Parcelable.Creator<ReaderPaymentPropertiesImpl> {
            override fun createFromParcel(parcel: Parcel?): ReaderPaymentPropertiesImpl? {
                // A null parcel yields null instead of throwing.
                if (parcel != null) {
                    return ReaderPaymentPropertiesImpl(parcel)
                }
                return null
            }

            override fun newArray(size: Int): Array<ReaderPaymentPropertiesImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
