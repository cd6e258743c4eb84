/*
 * Supplies an e_2 chosen per Context. Field a holds the t2_2 that f0_2.i builds from method b. b
 * reads the Context through scope.b and returns either the anonymous leanback variant or the
 * default from e_2.a.b().
 */
package androidx.compose.foundation.gestures;

import android.content.Context;

import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.f0_2;
import androidx.compose.runtime.t2_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function1;

public abstract class g_2 {
   private static final t2_2 a;
   private static final e_2 b;

   // Devices with the leanback feature (TV) use the dedicated implementation, all others the default one.
   private static final e_2 b(c0_2 scope) {
      Context current = (Context)scope.b(AndroidCompositionLocals_androidKt.g());
      if (!current.getPackageManager().hasSystemFeature("android.software.leanback")) {
         return e_2.a.b();
      }

      return b;
   }

   public static final t2_2 c() {
      return a;
   }

   static {
      a = f0_2.i((Function1<c0_2, e_2>) scope -> b(scope));
      b = new e_2() {
         private float c;
         private final float b;

         {
            this.b = 0.3F;
         }

         @Override
         public float b(float currentOffset, float availableScroll, float containerSize) {
            float distance = Math.abs(availableScroll + currentOffset - currentOffset);
            boolean eligibleForVacate = distance <= containerSize;
            // With c at its initial 0.0, vacateSize is 30% of containerSize, and distance equals
            // |availableScroll| up to float rounding.
            float vacateSize = this.b * containerSize - this.c * distance;
            // Example with current 0 and container 100: available 80 gives 100 - 30 = 70 < 80, so
            // the result is 0 - 20 = -20. Available 50 fails that test, so the result is 0 - 30 =
            // -30.
            return currentOffset - (eligibleForVacate && containerSize - vacateSize < distance ? containerSize - distance : vacateSize);
         }
      };
   }
}
