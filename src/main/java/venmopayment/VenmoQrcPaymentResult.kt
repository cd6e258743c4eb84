package venmopayment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The result of a QR-code payment as the second wallet's screen reports it. */
sealed class VenmoQrcPaymentResult : Parcelable {

    @Parcelize
    class Cancelled : VenmoQrcPaymentResult()

    /** A paid checkout: amount in minor units, ISO currency, the wallet's transaction id and the caller's reference. */
    @Parcelize
    data class Completed(
        val checkoutId: String,
        val amount: Long,
        val currency: String,
        val transactionId: String,
        val reference: String,
    ) : VenmoQrcPaymentResult()

    /** Why the payment failed: the reason's name and its text. */
    @Parcelize
    data class Failed(val reason: String, val message: String) : VenmoQrcPaymentResult()
}
