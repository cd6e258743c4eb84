/*
 * Abstract holder of one public raw List named content, with no behavior.
 */
package emv.tlv;

import java.util.List;

public abstract class TlvItemList {
   public List content;

}
