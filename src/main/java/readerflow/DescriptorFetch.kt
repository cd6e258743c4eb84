package readerflow

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration

/**
 * A reader state fetching the card's descriptors for the transaction; [Batch] is one batch of commands with the results received so far.
 */
interface DescriptorFetch : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession

    interface Batch : DescriptorFetch {
        val commands: List<*>
        val results: List<*>
    }
}
