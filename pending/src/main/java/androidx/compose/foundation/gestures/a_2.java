/*
 * Computes a fling velocity from the last pointer event. The m() values of all its changes are
 * summed, then x and y are scaled by the negated results of d and e. On SDK levels above 26 both
 * scales come from k1_2.a and the held ViewConfiguration. Otherwise each scale is 64 dp converted
 * to pixels.
 */
package androidx.compose.foundation.gestures;

import android.os.Build;
import android.view.ViewConfiguration;

import androidx.compose.ui.input.pointer.u_2;

import java.util.List;

import geometry.PointOffset;
import units.DpValues;
import units.PixelDensity;

public final class a_2 implements m0_2 {
   private final ViewConfiguration a;

   public a_2(ViewConfiguration viewConfiguration) {
      this.a = viewConfiguration;
   }

   @Override
   public long c(PixelDensity density, androidx.compose.ui.input.pointer.k_2 lastMotionEvent, long defaultVelocity) {
      float yScale = -this.e(density);
      float xScale = -this.d(density);
      List changes = lastMotionEvent.c();
      // Starts from zero, so an event with no changes yields a zero velocity.
      PointOffset tempVelocity = PointOffset.box(PointOffset.Companion.getZero());
      int index = 0;

      for(int size = changes.size(); index < size; ++index) {
         u_2 change = (u_2)changes.get(index);
         tempVelocity = PointOffset.box(PointOffset.plus(tempVelocity.unbox(), change.m()));
      }

      long packed = tempVelocity.unbox();
      float x = Float.intBitsToFloat((int)(packed >> 32)) * xScale;
      // Example below SDK 27 at density 2: 64 dp is 128 px, so a summed y of 1.5 becomes 1.5 ×
      // -128 = -192.
      float y = Float.intBitsToFloat((int)(packed & 4294967295L)) * yScale;
      // Packs both components back into one long: x in the high 32 bits, y in the low 32 bits.
      return PointOffset.create((long)Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L);
   }

   public final float d(PixelDensity density) {
      // SDK 27 and later take this branch; 26 and below use the fixed 64 dp.
      if (Build.VERSION.SDK_INT > 26) {
         return k1_2.a.a(this.a);
      } else {
         return density.dpToPx(DpValues.dp(64));
      }
   }

   public final float e(PixelDensity density) {
      if (Build.VERSION.SDK_INT > 26) {
         return k1_2.a.b(this.a);
      } else {
         return density.dpToPx(DpValues.dp(64));
      }
   }
}
