/*
 * Decodes BER-TLV elements one at a time from a window of a byte array that begins at start and
 * spans limit bytes. Each next call reads a tag and then a length, checks that the value fits the
 * window, and returns an element over that value before stepping past it, so nested values are not
 * entered.
 */
package card.tlv;

import java.io.IOException;

import kotlin.Triple;

public final class TlvDecoder implements TlvReader {
   public final byte[] data;
   public final int start;
   public final int limit;
   public int position;

   @Override
   public TlvElement next() {
      try {
         if (this.position >= this.start + this.limit) {
            return null;
         } else {
            Triple tag = this.readTag();
            int valueSize = this.readLength();
            // Rejects a length that runs past the window end, for example a length of 5 when only
            // 3 bytes are left.
            if (valueSize > this.start + this.limit - this.position) {
               throw new IOException("Tag [" + tag + "] value size is bigger than buffer");
            }

            TlvElement element = TlvElement.FACTORY.create(((Number) tag.getFirst()).longValue(), ((Number) tag.getSecond()).intValue(),
                    ((Number) tag.getThird()).longValue(), this.data, this.position, valueSize);
            this.position += valueSize;
            return element;
         }
      } catch (Throwable thrown) {
         // Checked IOExceptions from the helpers leave next unwrapped, even though next declares
         // no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   public final Triple readTag() throws IOException {
      byte first = this.readByte();
      long tagRaw = (long) first & 255L;
      int tagClass = (first & 224) >> 5;
      // If the low five bits are all set, the tag number continues in later bytes. For 9F 06 the
      // loop reads 06 and yields number 6, raw 0x9F06 and class bits 4.
      boolean firstByteNumber = ((long) first & 31L) == 31L;
      Long tagNumber = firstByteNumber ? null : (long) first & 31L;
      if (tagNumber != null) {
         return new Triple(tagNumber, tagClass, tagRaw);
      } else {
         long tag = 0L;
         long next;

         do {
            next = this.readByte();
            tagRaw = tagRaw << 8 | next & 255L;
            // Each continuation byte adds seven bits, and reading continues while that byte's high
            // bit is set.
            tag = tag << 7 | 127L & next;
            if (tag > 4294967295L) {
               throw new IOException("Tag value is bigger than 4 bytes");
            }
         } while ((next & 128L) == 128L);

         return new Triple(tag, tagClass, tagRaw);
      }
   }

   public final int readLength() throws IOException {
      long first = this.readByte();
      long length = first & 127L;
      // A clear high bit is the short form, a length from 0 to 127 in this byte. For 82 01 00 the
      // long form reads two bytes and returns 256, and it fails once the total passes 0xFFFF.
      if ((first & 128L) != 128L) {
         return (int) length;
      } else {
         long l = 0;

         // Long form: the low bits give the number of length bytes that follow
         do {
            if (length <= 0L) {
               return (int) l;
            }
            --length;

            l = l << 8 | (long) this.readByte() & 255L;
         } while (l <= 0xffff);

         throw new IOException("Length is too big");
      }
   }

   private byte readByte() throws IOException {
      // Checking the array length as well turns a window that overruns the array into an
      // IOException.
      if (this.position >= this.start + this.limit || this.position >= this.data.length) {
         throw new IOException("Unexpected end of TLV data");
      }
      return this.data[this.position++];
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public TlvDecoder(byte[] data, int start, int limit) {
      this.data = data;
      this.start = start;
      this.limit = limit;
      this.position = this.start;
   }
}
