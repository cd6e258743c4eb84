package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the login_create_cash_register layout. */
public final class LoginCreateCashRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button hideKeyboardButton;

  @NonNull
  public final PinInputBinding pinInput;

  @NonNull
  public final ProgressBar progress;

  private LoginCreateCashRegisterBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull Button continueButton, @NonNull Button hideKeyboardButton, @NonNull PinInputBinding pinInput, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.hideKeyboardButton = hideKeyboardButton;
    this.pinInput = pinInput;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginCreateCashRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginCreateCashRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_create_cash_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginCreateCashRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.hide_keyboard_button;
      Button hideKeyboardButton = ViewBindings.findChildViewById(rootView, id);
      if (hideKeyboardButton == null) {
        break missingId;
      }

      id = R.id.pin_input;
      View pinInputIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (pinInputIncludeRoot == null) {
        break missingId;
      }
      PinInputBinding pinInput = PinInputBinding.bind(pinInputIncludeRoot);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new LoginCreateCashRegisterBinding((LinearLayout) rootView, backButton, continueButton, hideKeyboardButton, pinInput, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
