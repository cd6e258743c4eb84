/*
 * Declares a cipher that works on byte ranges and reports a key check value and key size. It also
 * holds a static helper that fills in omitted encrypt arguments from a bit mask before calling the
 * instance.
 */
package app.cardreader.storage;

import java.io.IOException;

public interface ChannelEncryption {
   byte[] getKeyCheckValue();

   int getKeySize();

   void decrypt(byte[] input, int inputOffset, int length, byte[] output, int outputOffset) throws IOException, InterruptedException;

   void encrypt(byte[] input, int inputOffset, int length, byte[] output, int outputOffset);

   abstract class ChannelEncryptionDefaults {
      // Applies the default arguments of encrypt selected by the bit mask.
      public static void encrypt$default(ChannelEncryption encryption, byte[] input, int inputOffset, int length, byte[] output, int outputOffset, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: encrypt");
         } else {
            // Bit 2 resets inputOffset to zero. The mask values 1 and 8, for input and output, are
            // never checked, so those arguments must always be passed.
            if ((mask & 2) != 0) {
               inputOffset = 0;
            }

            if ((mask & 4) != 0) {
               // This runs after any inputOffset reset, so it uses the final offset. For example,
               // a 32-byte input with offset 0 gives length 32, and with offset 8 gives 24.
               length = input.length - inputOffset;
            }

            if ((mask & 16) != 0) {
               outputOffset = 0;
            }

            // The helper only reaches the instance when no handler is given; a non-null handler
            // throws above.
            encryption.encrypt(input, inputOffset, length, output, outputOffset);
         }
      }
   }
}
