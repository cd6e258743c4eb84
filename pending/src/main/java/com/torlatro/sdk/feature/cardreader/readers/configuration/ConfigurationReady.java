package com.torlatro.sdk.feature.cardreader.readers.configuration;

import zl.ReaderEvent;

/**
 * Event carrying a finished configuration, without context or results.
 */
public interface ConfigurationReady extends ReaderEvent.ReaderResult {
    ReaderConfigurator.ReaderConfiguration getConfiguration();
}
