package com.torlatro.sdk.feature.cardreader.readers.configuration;

import java.util.List;

import app.cardreader.ReaderEvent;

/**
 * Successful configuration event with the resulting configuration, context and results.
 */
public interface ConfigurationSuccess extends ReaderEvent.ReaderResult {
    String getContext();

    cardreader.ReaderConfiguration getConfiguration();

    List getResults();
}
