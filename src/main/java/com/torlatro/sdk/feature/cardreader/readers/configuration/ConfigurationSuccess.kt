package com.torlatro.sdk.feature.cardreader.readers.configuration

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent

/**
 * The reader running a batch of configuration commands: the commands, the results so far and the
 * context they belong to.
 */
interface ConfigurationSuccess : ReaderEvent.ReaderResult {
    val info: CardReaderInfo

    val commands: List<*>

    val context: String

    val results: List<*>
}
