package refund

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The result of a QR-code refund: pending until it has succeeded or failed. */
sealed class PayPalQrcRefundResult : Parcelable {

    @Parcelize
    class Pending : PayPalQrcRefundResult()

    @Parcelize
    data class Success(val refund: Refund) : PayPalQrcRefundResult()

    @Parcelize
    data class Failure(val failure: Reason) : PayPalQrcRefundResult()

    /** The refund the backend made: its id, the checkout refunded and the amount in minor units. */
    @Parcelize
    data class Refund(val refundId: String, val checkoutId: String, val amount: Long) : Parcelable

    /** Why the refund failed: the reason's name and its text. */
    @Parcelize
    data class Reason(val reason: String, val message: String) : Parcelable
}
