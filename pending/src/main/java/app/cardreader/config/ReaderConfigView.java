package app.cardreader.config;

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported;

import java.util.Map;

import reader.ReaderEvent2;

/**
 * Read-only reader settings. Unlike ReaderConfig, it exposes no identifier, serial number or
 * payloads.
 */
public interface ReaderConfigView extends ReaderEvent2.ReaderResult {
  ReaderSoftwareUpdate getReaderSoftwareUpdate();

  StoreAndForwardSupported getStoreAndForwardSupported();

  Map getProperties();

  PinByPassSupported getPinByPassSupported();
}
