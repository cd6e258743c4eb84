/*
 * Defines the read-only view of a reader configuration and a singleton factory, reached through
 * Companion, that builds ReaderConfig instances. fromDeviceInfo takes both versions from a
 * ReaderSoftwareInfo. fromBytes takes them as arguments and decodes only the configurations map
 * from the layout that toBytes writes, so the scalar fields must be stored and supplied
 * separately.
 */
package cardreader;

import app.cardreader.SerializableMessage;
import app.cardreader.ReaderSoftwareInfo;

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.io.CloseableKt;

public interface ReaderConfiguration {
    public static final ConfigurationFactory Companion = ConfigurationFactory.INSTANCE;

    public static final class ConfigurationFactory {
        static final ConfigurationFactory INSTANCE = new ConfigurationFactory();

        private ConfigurationFactory() {
        }

        public final ReaderConfiguration fromDeviceInfo(long timestamp, ReaderSoftwareInfo readerSoftwareInfo, PinByPassSupported pinByPassSupported, ReaderSoftwareUpdate readerSoftwareUpdate, Map<String, ? extends SerializableMessage> configurations, StoreAndForwardSupported storeAndForwardSupported) {
            return new ReaderConfig(timestamp, readerSoftwareInfo.getSoftwareVersionName(), readerSoftwareInfo.getFirmwareVersion(), pinByPassSupported, readerSoftwareUpdate, configurations, storeAndForwardSupported);
        }

        /**
         * Reads an unsigned count byte, then that many pairs of a UTF key and a message; for input
         * starting with 2 the loop reads two pairs. A repeated key keeps its first position in the
         * LinkedHashMap but holds the later message.
         */
        public final ReaderConfiguration fromBytes(long timestamp, String softwareVersion, String firmwareVersion, PinByPassSupported pinByPassSupported, ReaderSoftwareUpdate readerSoftwareUpdate, byte[] bytes, StoreAndForwardSupported storeAndForwardSupported) throws IOException {
            LinkedHashMap<String, SerializableMessage> configurations = new LinkedHashMap<>();
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(bytes));
            try {
                int count = dataInputStream.readUnsignedByte();
                while (true) {
                    // Decrementing before the check makes a count of 0 break at once and yield an
                    // empty map; input shorter than the count says makes a read throw
                    // EOFException.
                    count--;
                    if (count < 0) {
                        break;
                    }
                    configurations.put(dataInputStream.readUTF(), SerializableMessage.Companion.read(dataInputStream));
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                // closeFinally closes the stream and attaches any close failure to th as
                // suppressed before th is rethrown; on success it is called with null below.
                CloseableKt.closeFinally(dataInputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(dataInputStream, null);
            return new ReaderConfig(timestamp, softwareVersion, firmwareVersion, pinByPassSupported, readerSoftwareUpdate, configurations, storeAndForwardSupported);
        }
    }

    /**
     * Encodes only the configurations map; timestamp, versions and flags are not included.
     */
    byte[] toBytes();

    String getFirmwareVersion();

    PinByPassSupported getPinByPassSupported();

    ReaderSoftwareUpdate getReaderSoftwareUpdate();

    String getSoftwareVersion();

    StoreAndForwardSupported getStoreAndForwardSupported();

    long getTimestamp();

    Map<String, ? extends SerializableMessage> getConfigurations();
}
