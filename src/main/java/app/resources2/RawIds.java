/*
 * Holds one public, non-final static int identifier under the 0x7f0b upper half.
 */
package app.resources2;

public abstract class RawIds {
    public static int raw7f0b0002 = 0x7f0b0002;
}
