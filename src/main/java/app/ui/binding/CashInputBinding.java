/*
 * Builds a typed holder for the cash input layout. inflate creates the layout and passes its root
 * to bind, which looks up each child by ID and calls the private constructor. Only amount_input is
 * required. The confirm button, keypad and predictive cash buttons are stored as null when absent,
 * and a keypad that is found is wrapped by FrameActionBinding.bind. The root must be a
 * LinearLayout, and it is stored both as the root and as buttonsLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.sale.custom.PredictiveCashButtonsView;

public final class CashInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final Button confirmButton;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final LinearLayout buttonsLayout;

  @Nullable
  public final FrameActionBinding keypad;

  @Nullable
  public final PredictiveCashButtonsView predictiveCashButtons;

  private CashInputBinding(@NonNull LinearLayout rootView, @Nullable Button confirmButton,
      @NonNull EditText amountInput, @NonNull LinearLayout buttonsLayout,
      @Nullable FrameActionBinding keypad,
      @Nullable PredictiveCashButtonsView predictiveCashButtons) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.amountInput = amountInput;
    this.buttonsLayout = buttonsLayout;
    this.keypad = keypad;
    this.predictiveCashButtons = predictiveCashButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // bind needs that root. The parent is then joined by hand, so root must be non-null when
    // attachToRoot is true.
    android.view.View root_ = inflater.inflate(LayoutIds2.cash_input, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static CashInputBinding bind(@NonNull View rootView) {
    // Optional views may be null; a missing required view breaks out to the error below.
    int id;
    missingId: {
      Button confirmButton = ViewBindings.findChildViewById(rootView, ResourceIds.confirm_button);

      // id is set before the lookup so that, on a break, the error message names this ID.
      id = ResourceIds.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      // This is the same object as the root, so buttonsLayout and getRoot return one view. A root
      // of any other type throws ClassCastException here.
      LinearLayout buttonsLayout = (LinearLayout) rootView;

      View keypad = ViewBindings.findChildViewById(rootView, ResourceIds.keypad);
      FrameActionBinding keypadBinding = keypad == null ? null : FrameActionBinding.bind(keypad);

      PredictiveCashButtonsView predictiveCashButtons = ViewBindings.findChildViewById(rootView,
          ResourceIds.predictive_cash_buttons);

      return new CashInputBinding((LinearLayout) rootView, confirmButton, amountInput,
          buttonsLayout, keypadBinding, predictiveCashButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
