package com.torlatro.sdk.feature.cardreader.readers.configuration

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent

/**
 * The reader started a new configuration.
 */
interface ConfigurationChanged : ReaderEvent.Configuration {
    override val info: CardReaderInfo

    /** The request the configuration runs with. */
    val request: ReaderConfigurator.Request2
}
