/*
 * Read-only view of a reader configuration delivered as a ReaderEvent.ReaderResult, exposing the
 * software-update, store-and-forward and PIN-bypass values and the property map.
 */
package app.cardreader.config;

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported;

import java.util.Map;

import app.cardreader.ReaderEvent;

public interface ReaderConfigView extends ReaderEvent.ReaderResult {
  ReaderSoftwareUpdate getReaderSoftwareUpdate();

  StoreAndForwardSupported getStoreAndForwardSupported();

  Map getProperties();

  PinByPassSupported getPinByPassSupported();
}
