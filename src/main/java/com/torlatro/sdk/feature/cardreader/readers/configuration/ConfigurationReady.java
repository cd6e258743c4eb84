/*
 * A reader result that carries a ReaderConfiguration for the reader.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration;

import app.cardreader.ReaderEvent;

public interface ConfigurationReady extends ReaderEvent.ReaderResult {
    cardreader.ReaderConfiguration getConfiguration();
}
