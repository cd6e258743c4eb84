/*
 * Abstract base holding public flags and name fields that the constructor leaves unset.
 */
package emv.tlv;

public abstract class TlvElement {
   public short flags;
   public String name;
    public TlvElement() {

    }
}
