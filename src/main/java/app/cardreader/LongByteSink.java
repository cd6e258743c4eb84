/*
 * Encodes a non-negative long as packed BCD, two decimal digits per byte, into a fixed-length
 * range of a caller's array.
 */
package app.cardreader;

import kotlin.collections.ArraysKt;

public final class LongByteSink implements ByteSink {
   public final long value;

   public LongByteSink(long value) {
      this.value = value;
      // Zero is accepted, and write then fills the range with zero bytes.
      if(value < 0L) {
         throw new IllegalArgumentException("Only positive values are allowed");
      }
   }

   // Writes the value as packed BCD, right-aligned in the given range.
   @Override
   public void write(byte[] writeContext, int offset, int length) {
      byte[] digits = new byte[length];
      int index = ArraysKt.getLastIndex(digits);

      long remaining;
      // Takes two digits per pass from the low end and fills from the last index down. For 1234
      // with length 3 the result is 0x00 0x12 0x34. Digits that don't fit are dropped: 123456 with
      // length 2 gives 0x34 0x56.
      for(remaining = this.value; remaining > 0L && index >= 0; index += -1) {
         long pair = remaining % (long)100;
         long ten = (long)10;
         remaining /= (long)100;
         digits[index] = (byte)((int)(pair / ten * (long)16 + pair % ten));
      }

      System.arraycopy(digits, 0, writeContext, offset, length);
   }
}
