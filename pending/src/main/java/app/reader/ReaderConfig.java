/*
 * Describes a card reader's configuration snapshot, and through FACTORY offers two builders that
 * both return ReaderConfigImpl. fromReader takes the version strings from a ReaderSoftwareInfo.
 * parse decodes the entries blob that toBytes writes: an unsigned count byte, then for each entry
 * a readUTF name followed by a value read by SerializableMessage.Companion. The timestamp,
 * versions and flags are not in that blob and arrive as separate arguments.
 */
package app.reader;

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

import app.cardreader.ReaderSoftwareInfo;
import app.cardreader.SerializableMessage;

public interface ReaderConfig {
   ReaderConfigFactory FACTORY = ReaderConfig.ReaderConfigFactory.INSTANCE;

   long getTimestamp();

   String getFirmwareVersion();

   String getSoftwareVersion();

   PinByPassSupported getPinByPassSupported();

   StoreAndForwardSupported getStoreAndForwardSupported();

   ReaderSoftwareUpdate getReaderSoftwareUpdate();

   Map getEntries();

   byte[] toBytes();

   public static final class ReaderConfigFactory {
      static final ReaderConfigFactory INSTANCE;

      private ReaderConfigFactory() {
      }

      public final ReaderConfig fromReader(long timestamp, ReaderSoftwareInfo readerInfo, PinByPassSupported pinByPassSupported, ReaderSoftwareUpdate readerSoftwareUpdate, Map configEntries, StoreAndForwardSupported storeAndForwardSupported) {
         // The constructor takes softwareVersion before firmwareVersion, which is the order used
         // here.
         return new ReaderConfigImpl(timestamp, readerInfo.getSoftwareVersionName(), readerInfo.getFirmwareVersion(), pinByPassSupported, readerSoftwareUpdate, configEntries, storeAndForwardSupported);
      }

      public final ReaderConfig parse(long timestamp, String softwareVersion, String firmwareVersion, PinByPassSupported pinByPassSupported, ReaderSoftwareUpdate readerSoftwareUpdate, byte[] configEntries, StoreAndForwardSupported storeAndForwardSupported) throws IOException {
         // LinkedHashMap keeps the entries in read order. A repeated name keeps only its last
         // value, leaving fewer entries than the count byte gave.
         Map entries = new LinkedHashMap();
         DataInputStream stream = new DataInputStream(new ByteArrayInputStream(configEntries));
         Throwable cause = null;

         try {
            DataInputStream input = stream;
            // The first byte holds the number of entries that follow.
            int count = input.readByte() & 255;

            // Masking with 255 reads the count as 0 to 255, so 0xFF means 255 rather than -1.
            // Decrementing before the test runs the body exactly count times: 2 reads two entries
            // and 0 reads none.
            while(true) {
               --count;
               if (count < 0) {
                  Unit unit = Unit.INSTANCE;
                  break;
               }

               // Input that ends early throws EOFException, which leaves parse as an IOException.
               // Bytes after the last counted entry are never read.
               entries.put(input.readUTF(), SerializableMessage.Companion.read(input));
            }
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               // This runs before the exception leaves, so the outer finally sees cause set.
               // closeFinally then adds any close failure to it as suppressed instead of replacing
               // it.
               cause = error;
            }
         } finally {
            CloseableKt.closeFinally(stream, cause);
         }

         return new ReaderConfigImpl(timestamp, softwareVersion, firmwareVersion, pinByPassSupported, readerSoftwareUpdate, entries, storeAndForwardSupported);
      }

      static {
         ReaderConfigFactory factory = new ReaderConfigFactory();
         INSTANCE = factory;
      }
   }
}
