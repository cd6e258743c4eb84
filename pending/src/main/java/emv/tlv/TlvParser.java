/*
 * Parses one BER-TLV element from a byte range and, for constructed tags, builds a child TlvParser
 * for each nested element, one level deeper. AuthManager.readTagAndLength fills a two-slot array
 * with the tag and value length and returns the header size, which sets where the value starts.
 * Nesting past level 5 is not parsed.
 */
package emv.tlv;

import com.unionpay.kernel.c.OooO0OO;
import com.unionpay.kernel.d.OooO;

import java.util.Arrays;
import java.util.Vector;

public class TlvParser {
   public short tag;
   public Vector children;

   public TlvParser(byte[] buf, int index, int end, int limitLevel) throws OooO {
      super();
      this.children = null;
      // Beyond level 5 the object keeps tag 0 and null children.
      if (limitLevel <= 5) {
         if (end > buf.length) {
            throw new OooO(OooO0OO.PARSE_RESPONSE_ERROR);
         }
         // Slot 0 gets the tag, slot 1 the value length.
         short[] tagNlen = new short[2];
         int headerLength = AuthManager.readTagAndLength(buf, index, tagNlen);
         // A tag of 255 stops parsing with no tag stored.
         if (tagNlen[0] == 255) {
            return;
         }
         tag = tagNlen[0];
         AuthManager.formatTag(tag);

         // Bit 0x20 of the first tag byte marks a constructed tag: 0x6F has upper byte 0 and 0x6F
         // & 0x20 is set, while 0x9F02 uses 0x9F, where the bit is clear.
         short upperByte = (short)(tag >> 8 & 255);
         // constructed tag: the value holds nested elements
         if (((upperByte == 0 ? tag : upperByte) & 32) > 0) {
            children = new Vector();

            while (index + headerLength < end) {
               int childIndex = index + headerLength;
               headerLength = AuthManager.readTagAndLength(buf, childIndex, tagNlen);
               TlvParser child = new TlvParser(buf, childIndex, (short)(childIndex + headerLength + tagNlen[1]), limitLevel + 1);
               children.add(child);
               index = childIndex + tagNlen[1];
            }
         } else if (index + headerLength + tagNlen[1] <= end) {
            Arrays.copyOfRange(buf, index + headerLength, index + headerLength + tagNlen[1]);
         } else {
            AuthManager.formatTag(tag);
            // A primitive value running past end is rejected.
            throw new OooO(OooO0OO.PARSE_RESPONSE_ERROR);
         }
      }

   }
}
