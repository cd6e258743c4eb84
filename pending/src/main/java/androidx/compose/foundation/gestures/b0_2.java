/*
 * Declares one method a taking a p0_2 scope, a start velocity and a Continuation.
 */
package androidx.compose.foundation.gestures;

import kotlin.coroutines.Continuation;

public interface b0_2 {
   Object a(p0_2 scope, float initialVelocity, Continuation continuation);
}
