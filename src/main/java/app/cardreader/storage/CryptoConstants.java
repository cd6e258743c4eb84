/*
 * Shares one 16-byte all-zero IV spec and one 16-byte zero array. getZeroBytes returns that shared
 * array, so any write to it is seen by every caller.
 */
package app.cardreader.storage;

import javax.crypto.spec.IvParameterSpec;

public abstract class CryptoConstants {
   private static final IvParameterSpec zeroIvSpec = new IvParameterSpec(new byte[16]);
   private static final byte[] zeroBytes = new byte[16];

   public static final IvParameterSpec getZeroIvSpec() {
      return zeroIvSpec;
   }

   public static final byte[] getZeroBytes() {
      return zeroBytes;
   }
}
