/*
 * Provides reader configuration as a StateFlow through one shared ConfigStateHolder, built on the
 * IO dispatcher at the first request.
 */
package app.cardreader;

import events.ReaderSettings;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.StateFlow;

public interface ConfigProvider {
   ConfigProviderSingleton singleton = ConfigProviderSingleton.INSTANCE;

   StateFlow getConfig();

   public static final class ConfigProviderSingleton {
      static final ConfigProviderSingleton INSTANCE = new ConfigProviderSingleton();
      private static ConfigProvider instance;

      private ConfigProviderSingleton() {
      }

      /**
       * Synchronized so that concurrent first calls build only one holder. Later calls ignore
       * their source and return that first holder.
       */
      public final synchronized ConfigProvider getInstance(ReaderSettings source) {
         ConfigProvider current = instance;
         if(current == null) {
            current = new ConfigStateHolder(Dispatchers.getIO(), source);
            instance = current;
         }

         return current;
      }
   }
}
