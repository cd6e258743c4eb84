package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the shift_cash_management layout. */
public final class ShiftCashManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout emptyPaymentsView;

  @NonNull
  public final Button payInButton;

  @NonNull
  public final Button payOutButton;

  @NonNull
  public final RecyclerView paymentsRecycler;

  @NonNull
  public final View rows;

  private ShiftCashManagementBinding(@NonNull LinearLayout rootView, @NonNull EditText amountInput, @NonNull EditText commentInput, @NonNull Button confirmButton, @NonNull LinearLayout emptyPaymentsView, @NonNull Button payInButton, @NonNull Button payOutButton, @NonNull RecyclerView paymentsRecycler, @NonNull View rows) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.commentInput = commentInput;
    this.confirmButton = confirmButton;
    this.emptyPaymentsView = emptyPaymentsView;
    this.payInButton = payInButton;
    this.payOutButton = payOutButton;
    this.paymentsRecycler = paymentsRecycler;
    this.rows = rows;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftCashManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftCashManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shift_cash_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiftCashManagementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.comment_input;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.empty_payments_view;
      LinearLayout emptyPaymentsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyPaymentsView == null) {
        break missingId;
      }

      id = R.id.pay_in_button;
      Button payInButton = ViewBindings.findChildViewById(rootView, id);
      if (payInButton == null) {
        break missingId;
      }

      id = R.id.pay_out_button;
      Button payOutButton = ViewBindings.findChildViewById(rootView, id);
      if (payOutButton == null) {
        break missingId;
      }

      id = R.id.payments_recycler;
      RecyclerView paymentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paymentsRecycler == null) {
        break missingId;
      }

      id = R.id.rows;
      View rows = ViewBindings.findChildViewById(rootView, id);
      if (rows == null) {
        break missingId;
      }

      return new ShiftCashManagementBinding((LinearLayout) rootView, amountInput, commentInput, confirmButton, emptyPaymentsView, payInButton, payOutButton, paymentsRecycler, rows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
