/*
 * Creates a new a_2 on each call, wrapping the ViewConfiguration of the Context reached through
 * h_2.a for the given node.
 */
package androidx.compose.foundation.gestures;

import android.content.Context;
import android.view.ViewConfiguration;

import androidx.compose.ui.node.h_2;

public abstract class b_2 {
   public static final m0_2 a(androidx.compose.ui.node.d_2 delegatableNode) {
      Context ctx = h_2.a(delegatableNode).getContext();
      return new a_2(ViewConfiguration.get(ctx));
   }
}
