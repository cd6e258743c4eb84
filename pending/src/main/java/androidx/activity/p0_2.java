/*
 * Exposes two mutable public static int fields, a and b, each set to a fixed value.
 */
package androidx.activity;

public abstract class p0_2 {
   public static int a = 2131364122;
   public static int b = 2131364975;
}
