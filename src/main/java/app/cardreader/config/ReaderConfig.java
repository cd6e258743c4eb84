/*
 * Immutable record of one card reader's configuration: payloads, a property map, identifiers and
 * three SDK values for software update, PIN bypass and store-and-forward. The constructor sets
 * every field once, and getters hand the same objects back. RequiredKeysPredicate reads the
 * property map to decide whether a command is supported.
 */
package app.cardreader.config;

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported;

import java.util.List;
import java.util.Map;

public final class ReaderConfig {
  private final List payloads;
  private final String serialNumber;
  /**
   * Key set checked by RequiredKeysPredicate with containsKey, so a key mapped to a null value
   * still counts as present.
   */
  private final Map properties;
  private final PinByPassSupported pinByPassSupported;
  private final ReaderSoftwareUpdate readerSoftwareUpdate;
  private final String readerIdentifier;
  private final StoreAndForwardSupported storeAndForwardSupported;

  /**
   * Parameter order differs from the field order, so match arguments by name, not position. The
   * list and map are stored by reference without copying, so later changes by the caller show
   * through the getters.
   */
  public ReaderConfig(
      List payloads,
      Map properties,
      String readerIdentifier,
      String serialNumber,
      ReaderSoftwareUpdate readerSoftwareUpdate,
      PinByPassSupported pinByPassSupported,
      StoreAndForwardSupported storeAndForwardSupported) {
    super();
    this.payloads = payloads;
    this.properties = properties;
    this.readerIdentifier = readerIdentifier;
    this.serialNumber = serialNumber;
    this.readerSoftwareUpdate = readerSoftwareUpdate;
    this.pinByPassSupported = pinByPassSupported;
    this.storeAndForwardSupported = storeAndForwardSupported;
  }

  public final List getPayloads() {
    return this.payloads;
  }

  public final String getSerialNumber() {
    return this.serialNumber;
  }

  public final Map getProperties() {
    return this.properties;
  }

  public final PinByPassSupported getPinByPassSupported() {
    return this.pinByPassSupported;
  }

  public final ReaderSoftwareUpdate getReaderSoftwareUpdate() {
    return this.readerSoftwareUpdate;
  }

  public final String getReaderIdentifier() {
    return this.readerIdentifier;
  }

  public final StoreAndForwardSupported getStoreAndForwardSupported() {
    return this.storeAndForwardSupported;
  }
}
