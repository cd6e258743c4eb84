/*
 * Declares one method, b0, that takes a velocity as a long.
 */
package androidx.compose.foundation.gestures;

public interface k0_2 {
   void b0(long velocity);
}
