/*
 * Stores one update result per device as a file named after the device ID with a .bin suffix,
 * inside a managed directory. Reading and writing go through injected functions: serializer turns
 * a result into bytes, writerFactory opens a writer on the file, and deserializer reads a result
 * back from it. get returns null when the device has no file.
 */
package app.cardreader.storage;

import com.torlatro.sdk.feature.cardreader.readers.storage.UpdateStorage;
import com.torlatro.sdk.io.RandomAccessWriter;

import files.ManagedFile;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

public final class UpdateStorageImpl implements UpdateStorage {
   private final ManagedFile directory;
   private final Function1 deserializer;
   private final Function1 serializer;
   private final Function1 writerFactory;

   public UpdateStorageImpl(ManagedFile directory, Function1 writerFactory, Function1 serializer, Function1 deserializer) {
      this.directory = directory;
      this.writerFactory = writerFactory;
      this.serializer = serializer;
      this.deserializer = deserializer;
   }

   @Override
   public UpdateResult get(String deviceId) {
      ManagedFile file = this.directory.resolve(deviceId + ".bin");
      if (!file.exists()) {
         file = null;
      }

      Object result;
      if (file != null) {
         result = this.deserializer.invoke(file.toFile());
      } else {
         result = null;
      }

      return (UpdateResult)result;
   }

   @Override
   public void put(String deviceId, UpdateResult result) {
      // get skips this step because it only reads a file that already exists.
      this.directory.prepare();
      ManagedFile file = this.directory.resolve(deviceId + ".bin");
      // Any earlier result for this device is removed before a writer is opened on the same path.
      file.delete();
      Closeable closeable = (Closeable)this.writerFactory.invoke(file.toFile());

      try {
         RandomAccessWriter writer = (RandomAccessWriter)closeable;
         byte[] bytes = (byte[])this.serializer.invoke(result);
         writer.write(bytes, 0, bytes.length);
      } catch (Throwable e) {
         // On failure the writer is closed with the original exception passed to closeFinally,
         // which adds any close failure as suppressed; the original exception is then rethrown.
         try {
            throw e;
         } finally {
            CloseableKt.closeFinally(closeable, e);
         }
      }

      // On the success path the writer is closed here with no cause.
      CloseableKt.closeFinally(closeable, null);
   }
}
