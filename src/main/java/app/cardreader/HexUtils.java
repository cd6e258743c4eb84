/*
 * Decodes hex text into bytes, one byte per pair of characters: the high digit times 16 plus the
 * low digit. An odd count and a bad character both end in an IOException that quotes the command.
 */
package app.cardreader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public abstract class HexUtils {

   public static final byte[] decodeHex(String input, int startIndex, int endIndex) throws IOException {
      return decodeHexRange(input, startIndex, endIndex);
   }

   /**
    * Default-argument helper: bit 2 of mask resets startIndex to 0 and bit 4 sets endIndex to the
    * string length.
    */
   public static byte[] decodeHex$default(String input, int startIndex, int endIndex, int mask, Object marker) throws IOException {
      if((mask & 2) != 0) {
         startIndex = 0;
      }

      if((mask & 4) != 0) {
         endIndex = input.length();
      }

      return decodeHex(input, startIndex, endIndex);
   }

   /**
    * Subtracts a base code: 48 for '0'..'9', 55 for 'A'..'F' and 87 for 'a'..'f', so 'C' (67) and
    * 'c' (99) both give 12. Any other character throws NumberFormatException, which decodeHexRange
    * catches.
    */
   private static final int hexValue(char charAt) {
      int digitValue;
      int charValue;
      if('0' <= charAt && charAt < ':') {
         charValue = charAt;
         digitValue = 48;
      } else if('A' <= charAt && charAt < 'G') {
         charValue = charAt;
         digitValue = 55;
      } else {
         if('a' > charAt || charAt >= 'g') {
            StringBuilder error = new StringBuilder();

            error.append("Character ");
            error.append(charAt);
            error.append(" is not a HEX digit");
            throw new NumberFormatException(error.toString());
         }

         charValue = charAt;
         digitValue = 87;
      }

      return charValue - digitValue;
   }

   private static final byte[] decodeHexRange(String command, int startIndex, int endIndex) throws IOException {
      // Both the parity check and the pair count, endIndex / 2, use endIndex, and pair i is read
      // at startIndex + 2i. With startIndex 0, "0A1f" gives the bytes 0x0A and 0x1F.
      if(endIndex % 2 != 0) {
         StringBuilder error = new StringBuilder();

         error.append("Wrong amount of chars in command [");
         error.append(command);
         error.append(']');
         throw new IOException(error.toString());
      } else {
         try {
            Iterable range = RangesKt.until(0, endIndex / 2);
            int value = 10;
            Collection iterator = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, value));
            Iterator valueIterator = range.iterator();

            while(valueIterator.hasNext()) {
               int index = ((IntIterator)valueIterator).nextInt() * 2 + startIndex;
               // Pair values from 128 to 255 wrap when cast to byte below, so "ff" becomes -1.
               iterator.add(Integer.valueOf(hexValue(command.charAt(index)) * 16 + hexValue(command.charAt(index + 1))));
            }

            byte[] output = new byte[endIndex / 2];
            valueIterator = iterator.iterator();

            for(int i = 0; valueIterator.hasNext(); ++i) {
               Object element = valueIterator.next();
               if(i < 0) {
                  CollectionsKt.throwIndexOverflow();
               }

               output[i] = (byte)((Number)element).intValue();
            }

            return output;
         } catch (NumberFormatException error) {
            StringBuilder errorMsg = new StringBuilder();

            errorMsg.append("Command [");
            errorMsg.append(command);
            errorMsg.append("] contains invalid character");
            throw new IOException(errorMsg.toString(), error);
         }
      }
   }
}
