/*
 * Subtype of b0_2 that declares no members of its own.
 */
package androidx.compose.foundation.gestures;

public interface r0_2 extends b0_2 {
}
