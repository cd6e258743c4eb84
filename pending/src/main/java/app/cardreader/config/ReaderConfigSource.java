/*
 * Declares the reader configuration a source exposes on top of what it inherits from
 * ReaderEvent.Source: a raw capabilities map, plus PIN bypass, software update and
 * store-and-forward settings.
 */
package app.cardreader.config;

import app.cardreader.ReaderEvent;

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported;

import java.util.Map;

public interface ReaderConfigSource extends ReaderEvent.Source {

    /**
     * Untyped map, so callers choose the key and value types they read from it.
     */
    public abstract Map getCapabilities();

    public abstract PinByPassSupported getPinByPassSupported();

    public abstract ReaderSoftwareUpdate getSoftwareUpdate();

    public abstract StoreAndForwardSupported getStoreAndForwardSupported();
}
