package com.valsalia.presentantion.flow2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface FlowNavigator {
  private static Unit returnUnit(boolean value) {
    return Unit.INSTANCE;
  }

  // Fills in the defaults for goTo: no action, and a result callback that does nothing.
  static void goTo$default(FlowNavigator navigator, Object destination, Function2 action,
      Function1 onResult, int mask, Object superCall) {
    // A non-null superCall is rejected because defaults cannot be applied to super calls.
    if (superCall != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: goTo");
    } else {
      // Bit 2 set means the caller omitted action, so null is passed on. For example, mask 6 (2|4)
      // replaces both arguments.
      if ((mask & 2) != 0) {
        action = null;
      }

      // Bit 4 set means onResult was omitted. The replacement casts its argument to boolean and
      // returns Unit.
      if ((mask & 4) != 0) {
        onResult = value -> returnUnit((boolean) value);
      }

      navigator.goTo(destination, action, onResult);
    }
  }

  void goTo(Object destination, Function2 action, Function1 onResult);
}
