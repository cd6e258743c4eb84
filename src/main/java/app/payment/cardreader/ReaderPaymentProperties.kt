package app.payment.cardreader

import android.os.Parcelable

/**
 * Properties for card reader payment processing.
 */
abstract class ReaderPaymentProperties : Parcelable {

    /**
     * Optional identifier for the payee's pricing tier.
     */
    abstract val payeePricingTierId: String?

    companion object {
        /**
         * Creates a default ReaderPaymentProperties implementation.
         *
         * @return Default implementation with null pricing tier ID
         */
        fun createDefault(): ReaderPaymentProperties {
            // Returns a new instance on each call, with payeePricingTierId null.
            return ReaderPaymentPropertiesImpl()
        }
    }
}
