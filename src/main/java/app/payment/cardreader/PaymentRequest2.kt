package app.payment.cardreader

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod

/**
 * Request object for payment processing operations.
 *
 * Holds the reference, the items, the payment method and the network
 * component of a payment.
 */
abstract class PaymentRequest2 {
    /**
     * Reference identifier for the payment.
     */
    abstract val reference: String

    /**
     * Items of the request.
     */
    abstract val items: List<*>

    /**
     * Method of payment used for the transaction.
     */
    abstract val paymentMethod: PaymentMethod

    /**
     * Network component of the request.
     */
    abstract val networkConfig: NetworkClient

    /**
     * Creates a copy of this request with an updated reference.
     */
    abstract fun withReference(reference: String): PaymentRequest2

    /**
     * create always returns a PendingPayment built from the four arguments in the same order.
     */
    companion object {
        /**
         * Creates a new payment request instance.
         */
        fun create(
            reference: String,
            items: List<*>,
            paymentMethod: PaymentMethod,
            networkConfig: NetworkClient
        ): PaymentRequest2 = PendingPayment(
            reference,
            items,
            paymentMethod,
            networkConfig
        )
    }
}
