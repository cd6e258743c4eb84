package transaction

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration

/**
 * A reader state in which the authorised transaction is being validated on the reader.
 */
interface ValidatingTransaction : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val transactionConfig: TransactionData
    val entries: List<*>
    val isOnline: Boolean
}
