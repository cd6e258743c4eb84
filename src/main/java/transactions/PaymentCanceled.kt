package transactions

import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import payment.failure.FailureReason

/** The reader stopped [transaction] for [reason]. */
interface PaymentCanceled : ReaderEvent {
    val transaction: PaymentSession
    val reason: FailureReason
}
