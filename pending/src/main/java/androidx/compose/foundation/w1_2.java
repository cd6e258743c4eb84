/*
 * Exposes three mutable public static int fields, a, b and c, each set to a fixed value.
 */
package androidx.compose.foundation;

public abstract class w1_2 {
   public static int a = 2131951729;
   public static int b = 2131954394;
   public static int c = 2131954395;
}
