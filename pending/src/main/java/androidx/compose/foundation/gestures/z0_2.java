/*
 * Scrollable-state contract: c takes a float delta, scroll runs a block at a MutatePriority, and b
 * and e default to true.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.MutatePriority;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface z0_2 {
   float c(float delta);

   boolean a();

   Object scroll(MutatePriority priority, Function2 block, Continuation continuation);

   default boolean b() {
      return true;
   }

   default boolean e() {
      return true;
   }

   /**
    * Default-argument bridge. When bit 0 of mask is set, priority becomes MutatePriority.Default,
    * so mask 1 replaces the passed priority and mask 0 keeps it. A non-null handler throws
    * instead.
    */
   static Object scroll$default(z0_2 state, MutatePriority priority, Function2 block, Continuation continuation, int mask, Object handler) {
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
      } else {
         if ((mask & 1) != 0) {
            priority = MutatePriority.Default;
         }

         return state.scroll(priority, block, continuation);
      }
   }
}
