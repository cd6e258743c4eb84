/*
 * Declares one method a taking a MutatePriority, a Function2 block and a Continuation.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.MutatePriority;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface a0_2 {
   Object a(MutatePriority priority, Function2 block, Continuation continuation);
}
