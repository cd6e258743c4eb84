package readerflow

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod

/**
 * A reader state in which the reader confirmed the transaction; [method] is how the card was presented.
 */
interface ConfirmedByReader : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val descriptors: List<*>
    val method: PaymentMethod
    val entries: List<*>
    val context: String
}
