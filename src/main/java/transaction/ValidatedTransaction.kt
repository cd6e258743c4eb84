package transaction

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration

/**
 * A reader state in which the reader accepted the authorised transaction.
 */
interface ValidatedTransaction : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val transactionConfig: TransactionData
    val transactionDetails: TransactionDetails
    val isOnline: Boolean
}
