/*
 * Keeps AES secret keys in a password-protected KeyStore that is saved to a keychain file in the
 * app's files directory. The constructor loads that file when it exists and otherwise starts an
 * empty store. getKey reads entries with the same password, and putKey adds an entry and then
 * rewrites the whole file. Checked failures from these calls reach callers unwrapped and
 * undeclared.
 */
package app.cardreader.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class KeyStoreFileKeys extends KeyStoreKeyManager {
   private final File keychainFile;
   private final String password;

   public KeyStoreFileKeys(Context context, String password, KeyStore store) throws IOException, NoSuchAlgorithmException, CertificateException {
      super(store);
      this.password = password;
      this.keychainFile = new File(context.getFilesDir(), "mirivo-reader.keychain");
      if (this.keychainFile.exists()) {
         try {
            try (FileInputStream in = new FileInputStream(this.keychainFile)) {
               store.load(in, password.toCharArray());
            }
            // Returning here skips the empty load below, which would otherwise discard the entries
            // just read.
            return;
         } catch (IOException e) {
            // An unreadable keychain is discarded and replaced by an empty one.
            this.keychainFile.delete();
         }
      }

      // This is reached when no file exists or the unreadable one was deleted. load(null)
      // initialises an empty store, which KeyStore requires before any entry can be read or set.
      store.load(null);
   }

   @Override
   public SecretKey getKey(String alias) {
      try {
         KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(this.password.toCharArray());
         // A missing alias yields a null entry and therefore a null key. An entry of another type
         // would fail this cast.
         KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry)this.getKeyStore().getEntry(alias, protection);
         if (entry != null) {
            return entry.getSecretKey();
         }

         return null;
      } catch (Throwable e) {
         // Any failure, including the checked KeyStore exceptions, propagates as the original
         // throwable.
         throw sneakyThrow(e);
      }
   }

   @Override
   public void putKey(String alias, byte[] key) {
      try {
         KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(this.password.toCharArray());
         this.getKeyStore().setEntry(alias, new KeyStore.SecretKeyEntry(new SecretKeySpec(key, "AES")), protection);
         // The entire store is written after every put, replacing the file. If writing fails, the
         // new entry still stays in the in-memory store.
         try (FileOutputStream out = new FileOutputStream(this.keychainFile)) {
            this.getKeyStore().store(out, this.password.toCharArray());
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original exception propagates unchanged. The
      // RuntimeException return type lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
