package payment

import model.Payment
import payment.failure.FailureReason
import java.util.Currency

/** Where a QR-code payment stands. */
sealed class PaymentState {
    /** Waiting for the requirements. */
    object Initial : PaymentState()

    /** Opening the checkout. */
    object Loading : PaymentState()

    /** The checkout is open: its QR code is shown until the buyer has paid. */
    data class AwaitingPayment(val qrCode: String, val amount: Long, val currency: Currency) : PaymentState()

    data class Completed(val payment: Payment) : PaymentState()

    data class Failed(val reason: FailureReason) : PaymentState()
}
