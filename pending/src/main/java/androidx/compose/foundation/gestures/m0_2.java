/*
 * Velocity-source contract: implementers supply c, which returns a velocity as a long, while b
 * defaults to false and a to true.
 */
package androidx.compose.foundation.gestures;

import units.PixelDensity;

public interface m0_2 {
   default boolean b(androidx.compose.ui.input.pointer.k_2 motionEvent) {
      return false;
   }

   default boolean a() {
      return true;
   }

   long c(PixelDensity density, androidx.compose.ui.input.pointer.k_2 lastMotionEvent, long defaultVelocity);
}
