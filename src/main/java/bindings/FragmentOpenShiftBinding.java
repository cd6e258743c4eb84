package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the fragment_open_shift layout. */
public final class FragmentOpenShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText cashAmountInput;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button openButton;

  @NonNull
  public final Button openShiftButton;

  private FragmentOpenShiftBinding(@NonNull LinearLayout rootView, @NonNull EditText amountInput, @NonNull Button cancelButton, @NonNull EditText cashAmountInput, @NonNull ImageButton closeButton, @NonNull Button openButton, @NonNull Button openShiftButton) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.cancelButton = cancelButton;
    this.cashAmountInput = cashAmountInput;
    this.closeButton = closeButton;
    this.openButton = openButton;
    this.openShiftButton = openShiftButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenShiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_open_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenShiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cash_amount_input;
      EditText cashAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (cashAmountInput == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.open_button;
      Button openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.open_shift_button;
      Button openShiftButton = ViewBindings.findChildViewById(rootView, id);
      if (openShiftButton == null) {
        break missingId;
      }

      return new FragmentOpenShiftBinding((LinearLayout) rootView, amountInput, cancelButton, cashAmountInput, closeButton, openButton, openShiftButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
