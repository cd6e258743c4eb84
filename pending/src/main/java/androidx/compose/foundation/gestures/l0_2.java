/*
 * Extends PixelDensity with one method, m1, that takes only a Continuation.
 */
package androidx.compose.foundation.gestures;

import kotlin.coroutines.Continuation;

import units.PixelDensity;

public interface l0_2 extends PixelDensity {
   Object m1(Continuation continuation);
}
