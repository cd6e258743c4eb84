package com.torlatro.sdk.feature.cardreader.readers.configuration

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent

/**
 * The reader's configuration failed, for [error].
 */
interface ConfigurationFailure : ReaderEvent.Configuration {
    override val info: CardReaderInfo
    val error: ReaderConfigurator.Error
}
