package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSpinner;

/** View binding for the login_choose_outlet layout. */
public final class LoginChooseOutletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ValsaliaSpinner outletSpinner;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ValsaliaSpinner spinner;

  private LoginChooseOutletBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton, @NonNull ValsaliaSpinner outletSpinner, @NonNull Button primaryButton, @NonNull Button refreshButton, @NonNull Button secondaryButton, @NonNull ValsaliaSpinner spinner) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.outletSpinner = outletSpinner;
    this.primaryButton = primaryButton;
    this.refreshButton = refreshButton;
    this.secondaryButton = secondaryButton;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginChooseOutletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginChooseOutletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_choose_outlet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginChooseOutletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.outlet_spinner;
      ValsaliaSpinner outletSpinner = ViewBindings.findChildViewById(rootView, id);
      if (outletSpinner == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      ValsaliaSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new LoginChooseOutletBinding((LinearLayout) rootView, confirmButton, outletSpinner, primaryButton, refreshButton, secondaryButton, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
