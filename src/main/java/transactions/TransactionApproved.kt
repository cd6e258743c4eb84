package transactions

import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession

/** The reader shows that [transaction] was approved. */
interface TransactionApproved : ReaderEvent {
    val transaction: PaymentSession
}
