/*
 * Declares one method, f, that maps a float delta to a float.
 */
package androidx.compose.foundation.gestures;

public interface p0_2 {
   float f(float delta);
}
