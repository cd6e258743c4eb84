package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSpinner;

/** View binding for the login_choose_cash_register layout. */
public final class LoginChooseCashRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValsaliaSpinner cashRegisterSpinner;

  @NonNull
  public final LinearLayout cashRegisterSpinnerClickArea;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final View dropdown;

  @NonNull
  public final Button enterButton;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final View registers;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Spinner spinner;

  private LoginChooseCashRegisterBinding(@NonNull LinearLayout rootView, @NonNull ValsaliaSpinner cashRegisterSpinner, @NonNull LinearLayout cashRegisterSpinnerClickArea, @NonNull Button confirmButton, @NonNull View dropdown, @NonNull Button enterButton, @NonNull Button primaryButton, @NonNull View registers, @NonNull Button retryButton, @NonNull Button secondaryButton, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.cashRegisterSpinner = cashRegisterSpinner;
    this.cashRegisterSpinnerClickArea = cashRegisterSpinnerClickArea;
    this.confirmButton = confirmButton;
    this.dropdown = dropdown;
    this.enterButton = enterButton;
    this.primaryButton = primaryButton;
    this.registers = registers;
    this.retryButton = retryButton;
    this.secondaryButton = secondaryButton;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginChooseCashRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginChooseCashRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_choose_cash_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginChooseCashRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cash_register_spinner;
      ValsaliaSpinner cashRegisterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cashRegisterSpinner == null) {
        break missingId;
      }

      id = R.id.cash_register_spinner_click_area;
      LinearLayout cashRegisterSpinnerClickArea = ViewBindings.findChildViewById(rootView, id);
      if (cashRegisterSpinnerClickArea == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dropdown;
      View dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.enter_button;
      Button enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.registers;
      View registers = ViewBindings.findChildViewById(rootView, id);
      if (registers == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new LoginChooseCashRegisterBinding((LinearLayout) rootView, cashRegisterSpinner, cashRegisterSpinnerClickArea, confirmButton, dropdown, enterButton, primaryButton, registers, retryButton, secondaryButton, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
