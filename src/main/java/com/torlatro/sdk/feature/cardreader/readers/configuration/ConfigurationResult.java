/*
 * A reader result carrying command names, a context string and an untyped results list.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration;

import java.util.List;

import app.cardreader.ReaderEvent;

public interface ConfigurationResult extends ReaderEvent.ReaderResult {
    List<String> getCommands();

    String getContext();

    List getResults();
}
