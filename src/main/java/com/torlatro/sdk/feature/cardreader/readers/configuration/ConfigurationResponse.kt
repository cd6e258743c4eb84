package com.torlatro.sdk.feature.cardreader.readers.configuration

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent

/**
 * A reader state holding the reader's answers to a configuration request.
 */
interface ConfigurationResponse : ReaderEvent {
    val info: CardReaderInfo
    val request: ReaderConfigurator.Request2
    val results: List<*>
    val context: String
}
