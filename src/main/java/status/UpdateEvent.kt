package status

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import cardreader.ReaderConfiguration

/**
 * The reader the update runs on, its state snapshot (battery, card, update progress) and the
 * configuration it runs with.
 */
interface UpdateEvent : ReaderEvent {
    interface FailedEvent : UpdateEvent {
        /**
         * A failed event reports its error as an OperationState.
         */
        val error: OperationState
    }

    interface IdleEvent : UpdateEvent

    interface ReadyEvent : UpdateEvent

    val info: CardReaderInfo

    val state: CardReaderState

    val configuration: ReaderConfiguration
}
