/*
 * Exposes one mutable public static int field, a, set to a fixed value.
 */
package androidx.compose.foundation;

public abstract class v1_2 {
   public static int a = 2131362338;
}
