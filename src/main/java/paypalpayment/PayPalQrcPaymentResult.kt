package paypalpayment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The result of a QR-code payment as the first wallet's screens report it. */
sealed class PayPalQrcPaymentResult : Parcelable {

    @Parcelize
    class Cancelled : PayPalQrcPaymentResult()

    @Parcelize
    data class Completed(val payment: Details) : PayPalQrcPaymentResult()

    @Parcelize
    data class Failed(val failure: Failure) : PayPalQrcPaymentResult()

    /** A paid checkout: amount in minor units, ISO currency, the wallet's transaction id and the caller's reference. */
    @Parcelize
    data class Details(
        val checkoutId: String,
        val amount: Long,
        val currency: String,
        val transactionId: String,
        val reference: String,
    ) : Parcelable

    /** Why the payment failed: the reason's name and its text. */
    @Parcelize
    data class Failure(val reason: String, val message: String) : Parcelable
}
