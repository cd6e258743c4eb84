package mm;

import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import app.cardreader.storage.KeyStoreKeyManager;

import java.security.KeyStore;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reader channel keys in the Android keystore (Android 6 and later). The keys serve the channel's AES/CBC without
 * padding, whose IV the channel gives itself.
 */
public final class MarshmallowSecureStorage extends KeyStoreKeyManager {

   public MarshmallowSecureStorage() {
      super(androidKeyStore());
   }

   private static KeyStore androidKeyStore() {
      try {
         KeyStore store = KeyStore.getInstance("AndroidKeyStore");
         store.load(null);
         return store;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public SecretKey getKey(String alias) {
      try {
         // An unknown alias gives null.
         return (SecretKey) this.getKeyStore().getKey(alias, null);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public void putKey(String alias, byte[] key) {
      try {
         KeyProtection protection = new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
               .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
               .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
               .setRandomizedEncryptionRequired(false)
               .build();
         this.getKeyStore().setEntry(alias, new KeyStore.SecretKeyEntry(new SecretKeySpec(key, "AES")), protection);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
