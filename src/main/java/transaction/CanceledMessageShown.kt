package transaction

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure

/**
 * A reader state after the reader showed that the payment was cancelled, and why.
 */
interface CanceledMessageShown : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val reason: PaymentFailure
}
