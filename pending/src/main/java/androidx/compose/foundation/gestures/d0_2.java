/*
 * Holds two dp constants: a() returns the 1 dp field b, and b() returns the 6 dp field a. c treats
 * NaN, or any magnitude below 0.5, as near zero.
 */
package androidx.compose.foundation.gestures;

import units.DpValues;

public abstract class d0_2 {
   private static final float b;
   private static final float a;

   public static final float a() {
      return b;
   }

   public static final float b() {
      return a;
   }

   public static final boolean c(float value) {
      return d(value);
   }

   private static final boolean d(float value) {
      boolean nearZero;
      // For example, 0.4 and -0.49 give true, while 0.5 and -0.5 give false.
      if (!Float.isNaN(value) && Math.abs(value) >= 0.5F) {
         nearZero = false;
      } else {
         nearZero = true;
      }

      return nearZero;
   }

   static {
      b = DpValues.dp(1);
      a = DpValues.dp(6);
   }
}
