/*
 * Holds one card reader's configuration snapshot: a timestamp, software and firmware versions,
 * feature flags and a map of named messages. The getters return the constructor's values
 * unchanged. toBytes encodes only the configurations map, so the other fields must be kept
 * separately and passed back to ReaderConfiguration.Companion.fromBytes to rebuild an equal
 * instance.
 */
package cardreader;

import app.cardreader.SerializableMessage;

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

public final class ReaderConfig implements ReaderConfiguration {
    /**
     * toBytes walks this map in the map's own iteration order, and fromBytes rebuilds it in that
     * same order.
     */
    public final Map<String, ? extends SerializableMessage> configurations;
    public final String firmwareVersion;
    public final PinByPassSupported pinByPassSupported;
    public final ReaderSoftwareUpdate readerSoftwareUpdate;
    public final String softwareVersion;
    public final StoreAndForwardSupported storeAndForwardSupported;
    public final long timestamp;

    public ReaderConfig(long timestamp, String softwareVersion, String firmwareVersion, PinByPassSupported pinByPassSupported, ReaderSoftwareUpdate readerSoftwareUpdate, Map<String, ? extends SerializableMessage> configurations, StoreAndForwardSupported storeAndForwardSupported) {
        this.timestamp = timestamp;
        this.softwareVersion = softwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.pinByPassSupported = pinByPassSupported;
        this.readerSoftwareUpdate = readerSoftwareUpdate;
        this.configurations = configurations;
        this.storeAndForwardSupported = storeAndForwardSupported;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String getSoftwareVersion() {
        return this.softwareVersion;
    }

    @Override
    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    @Override
    public PinByPassSupported getPinByPassSupported() {
        return this.pinByPassSupported;
    }

    @Override
    public ReaderSoftwareUpdate getReaderSoftwareUpdate() {
        return this.readerSoftwareUpdate;
    }

    @Override
    public Map<String, ? extends SerializableMessage> getConfigurations() {
        return this.configurations;
    }

    @Override
    public StoreAndForwardSupported getStoreAndForwardSupported() {
        return this.storeAndForwardSupported;
    }

    @Override
    public byte[] toBytes() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // writeByte keeps only the low 8 bits of the size, and fromBytes reads it back as an
            // unsigned byte, so counts 0 to 255 round-trip; a map of 256 entries would be written
            // as 0.
            dataOutputStream.writeByte(this.configurations.size());
            for (Map.Entry entry : this.configurations.entrySet()) {
                String key = (String) entry.getKey();
                SerializableMessage serializableMessage = (SerializableMessage) entry.getValue();
                // Each entry is the key in modified UTF-8 behind a two-byte length, then the
                // message's own encoding, which fromBytes reads back with
                // SerializableMessage.Companion.read.
                dataOutputStream.writeUTF(key);
                serializableMessage.writeTo(dataOutputStream);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // writeUTF throws UTFDataFormatException for a key over 65535 encoded bytes, and
            // writeTo may also fail; the IOException escapes unwrapped, so toBytes need not
            // declare it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        // The cast to E is erased at runtime, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (E) throwable;
    }
}
