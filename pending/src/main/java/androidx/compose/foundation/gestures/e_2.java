/*
 * Interface whose defaults delegate to the nested a_2 singleton. a() returns one shared h_2 built
 * once by i_2.j. b computes the offset adjustment done by a_2.a. a_2.b() supplies an e_2 that
 * overrides nothing and so uses both defaults.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.h_2;
import androidx.compose.animation.core.i_2;

public interface e_2 {
   e_2.a_2 a = e_2.a_2.a;

   default h_2 a() {
      return a.c();
   }

   default float b(float currentOffset, float availableScroll, float containerSize) {
      return a.a(currentOffset, availableScroll, containerSize);
   }

   final class a_2 {
      static final a_2 a;
      private static final h_2 b;
      private static final e_2 c;

      private a_2() {
      }

      public final float a(float currentOffset, float availableScroll, float containerSize) {
         float location;
         label52: {
            float resultingOffset = currentOffset + availableScroll;
            // Returns 0 when the span from currentOffset to currentOffset + availableScroll
            // already fits. For example, 10, 20, 50 gives a resulting offset of 30, which is
            // within 50, so the result is 0.
            if ((!(currentOffset >= 0.0F) || !(resultingOffset <= containerSize)) && (!(currentOffset < 0.0F) || !(resultingOffset > containerSize))) {
               // Otherwise the nearer end wins. 40, 20, 50 compares 40 with |60 - 50| = 10 and
               // returns 10. -10, 20, 50 finds 10 < 40 and returns -10.
               if (!(Math.abs(currentOffset) < Math.abs(resultingOffset - containerSize))) {
                  location = resultingOffset - containerSize;
                  break label52;
               }
            } else {
               location = 0.0F;
               return location;
            }

            location = currentOffset;
         }

         return location;
      }

      public final e_2 b() {
         return c;
      }

      public final h_2 c() {
         return b;
      }

      static {
         a_2 instance = new a_2();
         a = instance;
         b = i_2.j(0.0F, 0.0F, null, 7, null);
         c = new e_2() {
         };
      }
   }
}
