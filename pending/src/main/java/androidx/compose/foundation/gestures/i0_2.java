/*
 * Tracks a 2D velocity with one VelocityTracker1D per axis. a splits a packed position into x
 * (high 32 bits) and y (low 32 bits) and feeds each coordinate, with the same time, to its own
 * tracker. b reads both trackers and packs the two results with VelocityValues.of.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.util.VelocityTracker1D;

import units.VelocityValues;

final class i0_2 {
   private final VelocityTracker1D a = new VelocityTracker1D(true);
   private final VelocityTracker1D b = new VelocityTracker1D(true);

   public i0_2() {
   }

   public final void a(long time, long position) {
      VelocityTracker1D tracker = this.a;
      float coordinate = Float.intBitsToFloat((int)(position >> 32));
      tracker.a(time, coordinate);
      tracker = this.b;
      coordinate = Float.intBitsToFloat((int)(position & 4294967295L));
      tracker.a(time, coordinate);
   }

   public final long b() {
      VelocityTracker1D tracker = this.a;
      float xVelocity = tracker.d(Float.MAX_VALUE);
      tracker = this.b;
      float yVelocity = tracker.d(Float.MAX_VALUE);
      return VelocityValues.of(xVelocity, yVelocity);
   }
}
