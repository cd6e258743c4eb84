/*
 * Value holder for ReaderConfig. Its toBytes writes the blob that ReaderConfigFactory.parse reads
 * back: one count byte, then each entry's name via writeUTF and its SerializableMessage via
 * writeTo. entries keeps the caller's map reference, so later changes to that map show in
 * getEntries and toBytes.
 */
package app.reader;

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Iterator;
import java.util.Map;

import app.cardreader.SerializableMessage;

public final class ReaderConfigImpl implements ReaderConfig {
   public final long timestamp;
   public final String firmwareVersion;
   public final String softwareVersion;
   public final PinByPassSupported pinByPassSupported;
   public final ReaderSoftwareUpdate readerSoftwareUpdate;
   public final Map entries;
   public final StoreAndForwardSupported storeAndForwardSupported;

   /**
    * softwareVersion comes before firmwareVersion here, the reverse of the field order; both
    * factory methods pass them in this order.
    */
   public ReaderConfigImpl(long timestamp, String softwareVersion, String firmwareVersion, PinByPassSupported pinByPassSupported, ReaderSoftwareUpdate readerSoftwareUpdate, Map entries, StoreAndForwardSupported storeAndForwardSupported) {
      this.timestamp = timestamp;
      this.firmwareVersion = firmwareVersion;
      this.softwareVersion = softwareVersion;
      this.pinByPassSupported = pinByPassSupported;
      this.readerSoftwareUpdate = readerSoftwareUpdate;
      this.entries = entries;
      this.storeAndForwardSupported = storeAndForwardSupported;
   }

   @Override
   public long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public String getFirmwareVersion() {
      return this.firmwareVersion;
   }

   @Override
   public String getSoftwareVersion() {
      return this.softwareVersion;
   }

   @Override
   public PinByPassSupported getPinByPassSupported() {
      return this.pinByPassSupported;
   }

   @Override
   public StoreAndForwardSupported getStoreAndForwardSupported() {
      return this.storeAndForwardSupported;
   }

   @Override
   public ReaderSoftwareUpdate getReaderSoftwareUpdate() {
      return this.readerSoftwareUpdate;
   }

   @Override
   public Map getEntries() {
      return this.entries;
   }

   @Override
   public byte[] toBytes() {
      try {
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         DataOutputStream stream = new DataOutputStream(buffer);
         // writeByte keeps only the low 8 bits, so 300 entries write a count of 44 while all 300
         // entries still follow. parse reads the count back as 0 to 255.
         stream.writeByte(this.entries.size());
         // Entries are written in the map's iteration order; for a map built by parse, that is the
         // order they were read.
         Iterator iterator = this.entries.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String name = (String)entry.getKey();
            SerializableMessage value = (SerializableMessage)entry.getValue();
            // writeUTF writes a two-byte length followed by modified UTF-8. It throws
            // UTFDataFormatException for names over 65535 encoded bytes.
            stream.writeUTF(name);
            value.writeTo(stream);
         }

         // DataOutputStream writes straight through to the ByteArrayOutputStream, so every byte is
         // in the buffer here without a flush.
         return buffer.toByteArray();
      } catch (Throwable e) {
         // The exception is rethrown unchanged and undeclared, including any IOException from
         // SerializableMessage.writeTo.
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the original Throwable leaves unchanged while the
      // compiler sees a throw at the call site.
      throw (T) thrown;
   }
}
