/*
 * Declares b(), a(velocity, continuation) and c(velocity), all taking velocities as long values.
 */
package androidx.compose.foundation.gestures;

import kotlin.coroutines.Continuation;

public interface o0_2 {
   boolean b();

   Object a(long velocity, Continuation continuation);

   long c(long velocity);
}
