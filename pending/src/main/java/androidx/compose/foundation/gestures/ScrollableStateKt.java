/*
 * Creates DefaultScrollableState instances from a delta-consuming function. The remembered form
 * builds one state the first time and sends every delta through d. d reads the holder from m4_2.p
 * on each call rather than capturing consumeScrollDelta directly.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.m4_2;
import androidx.compose.runtime.u_2;
import androidx.compose.runtime.x4_2;

import kotlin.jvm.functions.Function1;

public abstract class ScrollableStateKt {
   public static final z0_2 b(Function1 consumeScrollDelta) {
      return new DefaultScrollableState(consumeScrollDelta);
   }

   public static final z0_2 rememberScrollableState(Function1 consumeScrollDelta, androidx.compose.runtime.k_2 $composer, int $changed) {
      if (u_2.L()) {
         u_2.U(-180460798, $changed, -1, "androidx.compose.foundation.gestures.rememberScrollableState (ScrollableState.kt:159)");
      }

      x4_2 consumeScrollDeltaState = m4_2.p(consumeScrollDelta, $composer, $changed & 14);
      Object cached = $composer.N();
      // Only the empty-slot marker triggers creation, so later calls that pass a new
      // consumeScrollDelta keep the same state object.
      if (cached == androidx.compose.runtime.k_2.a.a()) {
         cached = b((Function1<Float, Float>) deltaPassed -> d(consumeScrollDeltaState, (float) deltaPassed));
         $composer.H(cached);
      }

      z0_2 state = (z0_2)cached;
      if (u_2.L()) {
         u_2.T();
      }

      return state;
   }

   private static final float d(x4_2 consumeScrollDeltaState, float deltaPassed) {
      // Reads the holder's current Function1 on each delta, then unboxes the Number it returns to
      // a float.
      return ((Number)((Function1)consumeScrollDeltaState.getValue()).invoke(deltaPassed)).floatValue();
   }
}
