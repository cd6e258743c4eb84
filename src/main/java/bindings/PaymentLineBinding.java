package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.TripleTextBinding;
import com.valsalia.R;

/** View binding for the payment_line layout. */
public final class PaymentLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cashAmountInput;

  @NonNull
  public final TextView cashLabel;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final Button chargeButton;

  @NonNull
  public final ImageButton chargeInfoButton;

  @NonNull
  public final TripleTextBinding paymentTypeInfo;

  @NonNull
  public final Spinner paymentTypeSpinner;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageView spinnerArrow;

  @NonNull
  public final TextView totalText;

  private PaymentLineBinding(@NonNull LinearLayout rootView, @NonNull EditText cashAmountInput, @NonNull TextView cashLabel, @NonNull TextView changeText, @NonNull Button chargeButton, @NonNull ImageButton chargeInfoButton, @NonNull TripleTextBinding paymentTypeInfo, @NonNull Spinner paymentTypeSpinner, @NonNull ImageView removeButton, @NonNull ImageView spinnerArrow, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.cashAmountInput = cashAmountInput;
    this.cashLabel = cashLabel;
    this.changeText = changeText;
    this.chargeButton = chargeButton;
    this.chargeInfoButton = chargeInfoButton;
    this.paymentTypeInfo = paymentTypeInfo;
    this.paymentTypeSpinner = paymentTypeSpinner;
    this.removeButton = removeButton;
    this.spinnerArrow = spinnerArrow;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cash_amount_input;
      EditText cashAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (cashAmountInput == null) {
        break missingId;
      }

      id = R.id.cash_label;
      TextView cashLabel = ViewBindings.findChildViewById(rootView, id);
      if (cashLabel == null) {
        break missingId;
      }

      id = R.id.change_text;
      TextView changeText = ViewBindings.findChildViewById(rootView, id);
      if (changeText == null) {
        break missingId;
      }

      id = R.id.charge_button;
      Button chargeButton = ViewBindings.findChildViewById(rootView, id);
      if (chargeButton == null) {
        break missingId;
      }

      id = R.id.charge_info_button;
      ImageButton chargeInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoButton == null) {
        break missingId;
      }

      id = R.id.payment_type_info;
      View paymentTypeInfoIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeInfoIncludeRoot == null) {
        break missingId;
      }
      TripleTextBinding paymentTypeInfo = TripleTextBinding.bind(paymentTypeInfoIncludeRoot);

      id = R.id.payment_type_spinner;
      Spinner paymentTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeSpinner == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.spinner_arrow;
      ImageView spinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (spinnerArrow == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new PaymentLineBinding((LinearLayout) rootView, cashAmountInput, cashLabel, changeText, chargeButton, chargeInfoButton, paymentTypeInfo, paymentTypeSpinner, removeButton, spinnerArrow, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
