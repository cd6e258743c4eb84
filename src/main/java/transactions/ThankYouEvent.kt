package transactions

import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession

/** The reader shows the thank-you screen for [transaction]. */
interface ThankYouEvent : ReaderEvent {
    val transaction: PaymentSession
}
