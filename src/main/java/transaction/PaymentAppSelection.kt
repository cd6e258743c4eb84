package transaction

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration

/**
 * A reader state asking the cardholder to pick one of the card's payment applications.
 */
interface PaymentAppSelection : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val paymentApps: List<*>
}
