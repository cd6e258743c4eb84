package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.sale.custom.PredictiveCashButtonsView;

/** View binding for the cash_payment_view layout. */
public final class CashPaymentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountInput;

  /** Null in a layout variant without the payment method row. */
  @Nullable
  public final PaymentMethodRowBinding methodRow;

  @NonNull
  public final Button button;

  @NonNull
  public final PredictiveCashButtonsView buttonsLayout;

  private CashPaymentViewBinding(@NonNull LinearLayout rootView, @NonNull EditText amountInput, @Nullable PaymentMethodRowBinding methodRow, @NonNull Button button, @NonNull PredictiveCashButtonsView buttonsLayout) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.methodRow = methodRow;
    this.button = button;
    this.buttonsLayout = buttonsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashPaymentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashPaymentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cash_payment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashPaymentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      View methodRowView = ViewBindings.findChildViewById(rootView, R.id.method_row);
      PaymentMethodRowBinding methodRow = methodRowView != null ? PaymentMethodRowBinding.bind(methodRowView) : null;

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      PredictiveCashButtonsView buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      return new CashPaymentViewBinding((LinearLayout) rootView, amountInput, methodRow, button, buttonsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
