/*
 * Describes one decoded TLV element, exposing its tag, tag number, value size, value bytes and a
 * TlvReader. The factory builds each element as a TlvBytes over a given range of an array.
 */
package card.tlv;

import java.nio.charset.Charset;

import kotlin.sequences.Sequence;

public interface TlvElement extends Sequence<Byte> {
   long getTag();

   long getTagNumber();

   int getSize();

   TlvReader read();

   byte get(int index);

   byte[] getValue();

   String decodeString(Charset charset);

   public static final class Factory2 {
      static final Factory2 INSTANCE = new Factory2();

      private Factory2() {
      }

      public final TlvElement create(long tag, int clazz, long tagRaw, byte[] data, int start, int valueSize) {
         return new TlvBytes(tag, clazz, tagRaw, data, start, valueSize);
      }
   }

   Factory2 FACTORY = Factory2.INSTANCE;

}
