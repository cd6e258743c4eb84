/*
 * Reads Bundles that the app keeps encrypted in its private files, one file per CryptedFile
 * constant, and can wipe them all. load takes the constant's lock, loadFromFile returns the cached
 * Bundle or reads the file, decrypt applies AES-CBC with a key from deriveKey, and toBundle
 * rebuilds the Bundle from a marshalled Parcel. Each decoded Bundle stays cached on its constant
 * until deleteAll clears it. The per-constant locks serialize loads and deletes of the same file.
 */
package com.valsalia.sale.files;

import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;

import com.valsalia.sale.core.App;
import com.valsalia.sale.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptedBundle {
   private static final boolean assertionsOff = true;
   /**
    * Fixed IV used for every decryption; it has to match the IV the files were encrypted with.
    */
   private static final byte[] iv = new byte[]{0, 32, 64, 64, 0, 0, 16, 0, 16, 32, 0, 4, 0, 2, 48, 3};
   /**
    * One lock per constant, filled in the static block, so a lookup for any constant finds a lock.
    */
   private static Map<CryptedFile, ReentrantLock> locks;


   public CryptedBundle() {
   }

   /**
    * Constants are handled one at a time under their own lock; after this, load returns a fresh
    * empty Bundle for each.
    */
   public static void deleteAll() {
      CryptedFile[] files = CryptedFile.values();
      int length = files.length;

      for(int i = 0; i < length; ++i) {
         CryptedFile c = files[i];
         ReentrantLock lock = locks.get(c);
         lock.lock();

         try {
            c.setBundleCache(null);
            App.getContext().deleteFile(c.name());
         } finally {
            lock.unlock();
         }
      }

   }

   /**
    * Exceptions are logged and become null, while a missing, empty or undecryptable file gives an
    * empty Bundle instead.
    */
   public static Bundle load(CryptedFile cryptedFile) {
      ReentrantLock lock = locks.get(cryptedFile);
      lock.lock();

      Bundle bundle;
      try {
         bundle = loadFromFile(cryptedFile);
      } catch (Exception e) {
         AppUtils.logException(e);
         return null;
      } finally {
         lock.unlock();
      }

      return bundle;
   }

   private static Bundle loadFromFile(CryptedFile cryptedFile) {
      ReentrantLock lock = locks.get(cryptedFile);
      // load already holds this lock; ReentrantLock lets the same thread take it again, and the
      // unlock in finally keeps the hold count balanced.
      lock.lock();

      Bundle result;
      try {
         if(cryptedFile.getBundleCache() != null) {
            return cryptedFile.getBundleCache();
         }

         Bundle bundle;
         AppUtils.beforeFileAccess();
         // Starts empty, so a missing or zero-length file, an I/O error or a failed decryption all
         // end as an empty Bundle that is cached like a real one.
         bundle = new Bundle();
         File fileStreamPath = App.getContext().getFileStreamPath(cryptedFile.name());
         if(fileStreamPath.exists()) {
            byte[] input = new byte[(int)fileStreamPath.length()];
            BufferedInputStream stream = null;

            try {
               stream = new BufferedInputStream(App.getContext().openFileInput(cryptedFile.name()));
               stream.read(input, 0, input.length);
               stream.close();
               if(input.length != 0) {
                  byte[] decrypted = decrypt(input);
                  if(decrypted != null) {
                     bundle = toBundle(decrypted);
                  }
               }
            } catch (IOException e) {
               AppUtils.logException(e);
            } finally {
               if(stream != null) {
                  try {
                     // Covers the path where read throws before the close above.
                     stream.close();
                  } catch (IOException e) {
                     AppUtils.logException(e);
                  }
               }

            }
         }

         cryptedFile.setBundleCache(bundle);
         result = bundle;
      } finally {
         lock.unlock();
      }

      return result;
   }

   // The first 8 bytes of the decrypted data are skipped; the rest is a marshalled Parcel.
   private static Bundle toBundle(byte[] bytes) {
      // Decrypted data shorter than 8 bytes makes this length negative and throws, which load
      // reports as null.
      byte[] usefulBytes = new byte[bytes.length - 8];
      System.arraycopy(bytes, 8, usefulBytes, 0, usefulBytes.length);
      Parcel parcel = Parcel.obtain();
      parcel.unmarshall(usefulBytes, 0, usefulBytes.length);
      // unmarshall leaves the position at the end, so it is rewound before reading.
      parcel.setDataPosition(0);
      Bundle bundle = parcel.readBundle(App.getContext().getClassLoader());
      parcel.recycle();
      return bundle;
   }

   private static byte[] decrypt(byte[] encrypted) {
      byte[] aesKey = deriveKey();

      try {
         SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES/CBC/PKCS5Padding");
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         // Mode 2 is Cipher.DECRYPT_MODE; bad padding makes doFinal throw, which is logged and
         // ends as a null return.
         cipher.init(2, keySpec, new IvParameterSpec(iv));
         return cipher.doFinal(encrypted);
      } catch (GeneralSecurityException e) {
         AppUtils.logException(e);
         return null;
      }
   }

   // The key is the MD5 digest of a fixed prefix, the device's android_id and a fixed suffix.
   private static byte[] deriveKey() {
      String androidId = Settings.Secure.getString(App.getContext().getContentResolver(), "android_id");
      String src = "EXAMPLEPOS" + androidId + "256";
      // The 16-byte MD5 digest serves as a 128-bit AES key, so a device with another android_id
      // derives another key.
      byte[] keyData = src.getBytes();
      MessageDigest digest = null;

      try {
         digest = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
         AppUtils.logException(e);
      }

      if(!assertionsOff && digest == null) {
         throw new AssertionError();
      } else {
         return digest.digest(keyData);
      }
   }

   static {
      locks = new ConcurrentHashMap<>();
      CryptedFile[] files = CryptedFile.values();
      int length = files.length;

      for(int i = 0; i < length; ++i) {
         CryptedFile c = files[i];
         locks.put(c, new ReentrantLock());
      }

   }

   /**
    * Each file is named after the constant's name(), such as USER_MANAGER; as enum constants are
    * single instances, bundleCache is shared by the whole app.
    */
   public enum CryptedFile {
      USER_MANAGER("readme.txt"),
      SHIFT_MANAGER("shift.txt"),
      PRINTER_SETTINGS("printer.txt");
      private Bundle bundleCache;
      public final String fileName;

      private CryptedFile(String fileName) {
         this.fileName = fileName;
      }

      public Bundle getBundleCache() {
         return this.bundleCache;
      }

      public void setBundleCache(Bundle bundleCache) {
         this.bundleCache = bundleCache;
      }
   }
}
