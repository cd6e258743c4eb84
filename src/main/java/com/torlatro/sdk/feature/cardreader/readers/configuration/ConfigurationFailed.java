/*
 * A reader result reporting that configuration failed, carrying the configurator's error.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration;

import app.cardreader.ReaderEvent;

public interface ConfigurationFailed extends ReaderEvent.ReaderResult {
    ReaderConfigurator.Error getError();
}
