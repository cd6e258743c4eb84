package communication

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported

/**
 * A reader state carrying what the reader's configuration said about software updates, PIN bypass and store-and-forward.
 */
interface ConfigSource : ReaderEvent {
    val info: CardReaderInfo
    val softwareUpdate: ReaderSoftwareUpdate
    val pinByPass: PinByPassSupported
    val storeAndForward: StoreAndForwardSupported

    /** The reader's settings as its configuration gave them. */
    val settings: Map<*, *>
}
