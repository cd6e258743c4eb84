/*
 * Maps named channel keys onto a KeyStore-backed store. put and get append ":KEY" to the name and
 * pass the result to the subclass's putKey and getKey. get wraps any key it finds in a
 * ChannelEncryptionImpl and returns null when none is stored.
 */
package app.cardreader.storage;

import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryptionImpl;
import com.torlatro.sdk.feature.cardreader.readers.storage.SecureKeyStorage;

import calnora.MirivoSecrets;
import calnora.SecretGenerator;

import java.security.KeyStore;

import javax.crypto.SecretKey;

public abstract class KeyStoreKeyManager implements SecureKeyStorage {
   private final KeyStore keyStore;

   public KeyStoreKeyManager(KeyStore keyStore) {
      this.keyStore = keyStore;
   }

   @Override
   public SecretGenerator getSecretGenerator() {
      // Nothing is cached here; each call goes to MirivoSecrets.
      return MirivoSecrets.createSecretGenerator();
   }

   public abstract SecretKey getKey(String alias);

   public final KeyStore getKeyStore() {
      return this.keyStore;
   }

   public abstract void putKey(String alias, byte[] key);

   @Override
   public void put(String name, byte[] key) {
      // For example, the name reader1 is stored under the alias reader1:KEY. get must use the same
      // suffix, so the two stay in step.
      this.putKey(name + ":KEY", key);
   }

   @Override
   public synchronized ChannelEncryption get(String name) {
      SecretKey key = this.getKey(name + ":KEY");
      ChannelEncryption encryption;
      if (key != null) {
         encryption = new ChannelEncryptionImpl(key);
      } else {
         encryption = null;
      }

      return encryption;
   }
}
