package transaction

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration

/**
 * A reader state after the reader showed that the payment was approved.
 */
interface ApprovedMessageShown : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val transactionConfig: TransactionData
    val transactionDetails: TransactionDetails
}
