package transaction

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.InstallmentOption
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration

/**
 * A reader state holding the installment plan the cardholder picked.
 */
interface InstallmentChoice : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val installment: InstallmentOption
}
