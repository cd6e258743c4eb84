/*
 * b reports whether the event's d() value is 2; a always returns false.
 */
package androidx.compose.foundation.gestures;

public abstract class d1_2 {
   public static final boolean b(androidx.compose.ui.input.pointer.k_2 event) {
      return event.d() == 2;
   }

   public static final boolean a() {
      return false;
   }
}
