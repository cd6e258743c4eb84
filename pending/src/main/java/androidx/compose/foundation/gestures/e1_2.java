/*
 * Lets implementers define only the four-argument b. The inherited a(scope, velocity,
 * continuation) goes through c to b, passing the no-op callback from g1_2.c().
 */
package androidx.compose.foundation.gestures;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface e1_2 extends b0_2 {
   static Object c(e1_2 behavior, p0_2 scope, float initialVelocity, Continuation continuation) {
      return behavior.b(scope, initialVelocity, g1_2.c(), continuation);
   }

   @Override
   default Object a(p0_2 scope, float initialVelocity, Continuation continuation) {
      return c(this, scope, initialVelocity, continuation);
   }

   Object b(p0_2 scope, float initialVelocity, Function1 callback, Continuation continuation);
}
