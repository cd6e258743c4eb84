/*
 * Exposes the four storage areas a card reader uses, and a factory singleton reachable through the
 * interface's factory field. create builds a StorageImpl for the given context and name and
 * records it as the current provider. getCurrent returns that provider, or null before the first
 * create.
 */
package app.cardreader.storage;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.readers.storage.ConfigurationStorage;
import com.torlatro.sdk.feature.cardreader.readers.storage.ReaderStorage;
import com.torlatro.sdk.feature.cardreader.readers.storage.SecureKeyStorage;
import com.torlatro.sdk.feature.cardreader.readers.storage.SecureStorage;
import com.torlatro.sdk.feature.cardreader.readers.storage.StorageImpl;
import com.torlatro.sdk.feature.cardreader.readers.storage.UpdateStorage;

public interface StorageProvider {
   StorageProvider.StorageFactory factory = StorageProvider.StorageFactory.INSTANCE;

   SecureKeyStorage getChannelKeys();

   UpdateStorage getUpdateStorage();

   ReaderStorage getOfflineStorage();

   ConfigurationStorage getReaderStorage();

   final class StorageFactory {
      /**
       * This is volatile so that a provider stored by create on one thread is visible to
       * getCurrent on other threads. Each create replaces the previous value.
       */
      private static volatile StorageProvider current;
      static final StorageProvider.StorageFactory INSTANCE = new StorageProvider.StorageFactory();

      private StorageFactory() {
      }

      public final StorageProvider create(Context context, String name) {
         StorageProvider provider = new StorageImpl(context, name);
         current = provider;
         return provider;
      }

      public final StorageProvider getCurrent() {
         return current;
      }
   }
}
