package plugin

import kotlin.reflect.KClass

/**
 * A plugin the card-reader feature provides to run without its screens: it names the reader and
 * discovery events it wants to hear of.
 */
interface CardReaderPlugin {
    fun getSubscribedEvents(): Set<KClass<*>>
}

/** What a headless plugin can subscribe to: paired readers and reader discovery. */
sealed class CardReaderEvent {

    sealed class Reader : CardReaderEvent() {
        object PairedReaderConnected : Reader()
        object PairedReaderDisconnected : Reader()
        object PairedReaderPaymentFailed : Reader()
        object ReaderDiscovered : Reader()
    }

    sealed class Discovery : CardReaderEvent() {
        object DiscoveryCompleted : Discovery()
        object DiscoveryFailed : Discovery()
    }
}
