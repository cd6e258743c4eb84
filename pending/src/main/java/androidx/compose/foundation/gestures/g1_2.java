/*
 * c() returns one shared Function1 that ignores its Float and returns Unit, the no-op callback
 * that e1_2 passes.
 */
package androidx.compose.foundation.gestures;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class g1_2 {
   private static final Function1<Float, Unit> a;

   public static final Function1<Float, Unit> c() {
      return a;
   }

   private static final Unit b(float it) {
      return Unit.INSTANCE;
   }

   static {
      a = g1_2::b;
   }
}
