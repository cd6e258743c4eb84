package transactions

import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession

/**
 * The reader finished [transaction]; [transactionConfig] is the payment as it was set up (how the
 * card was read).
 */
interface TransactionCompleted : ReaderEvent {
    val transaction: PaymentSession
    val transactionConfig: PaymentSession
}
