package com.torlatro.sdk.feature.cardreader.readers.configuration

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent

/**
 * Successful configuration event of the reader [info]: the batch of [commands] sent, the
 * [results] received so far, and the backend's [context].
 */
interface ConfigurationSuccess : ReaderEvent.ReaderResult {
    val info: CardReaderInfo

    val commands: List<*>

    val context: String

    val results: List<*>
}
