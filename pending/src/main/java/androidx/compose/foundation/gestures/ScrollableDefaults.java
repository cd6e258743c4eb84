/*
 * Singleton with two scroll helpers. flingBehavior keeps a DefaultFlingBehavior in the composer
 * slot and rebuilds it when its fling spec changes. b decides whether the scroll direction is kept
 * or flipped for a given layout direction and orientation.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.u_2;
import androidx.compose.ui.unit.LayoutDirection;

public final class ScrollableDefaults {
   public static final ScrollableDefaults INSTANCE = new ScrollableDefaults();

   private ScrollableDefaults() {
   }

   public final b0_2 flingBehavior(androidx.compose.runtime.k_2 $composer, int $changed) {
      if (u_2.L()) {
         u_2.U(1107739818, $changed, -1, "androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior (Scrollable.kt:546)");
      }

      androidx.compose.animation.core.x_2 flingSpec = androidx.compose.animation.a0_2.b($composer, 0);
      boolean invalid = $composer.t(flingSpec);
      Object cached = $composer.N();
      // The behavior is rebuilt and stored via H when t flags flingSpec or when the slot holds the
      // k_2.a.a() empty marker; otherwise the stored instance is reused.
      if (invalid || cached == androidx.compose.runtime.k_2.a.a()) {
         cached = new DefaultFlingBehavior(flingSpec, null, 2, null);
         $composer.H(cached);
      }

      DefaultFlingBehavior behavior = (DefaultFlingBehavior)cached;
      if (u_2.L()) {
         u_2.T();
      }

      return behavior;
   }

   public final boolean b(LayoutDirection layoutDirection, Orientation orientation, boolean reverseScrolling) {
      // Only horizontal RTL returns reverseScrolling unchanged: Rtl, Horizontal, false gives
      // false, while Ltr with false, or any Vertical with false, gives true.
      return layoutDirection != LayoutDirection.Rtl || orientation == Orientation.Vertical ? !reverseScrolling : reverseScrolling;
   }
}
