package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the nav_header layout. */
public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cashRegisterText;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextView merchantText;

  @NonNull
  public final TextView outletText;

  private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView cashRegisterText, @NonNull Button logoutButton, @NonNull TextView merchantText, @NonNull TextView outletText) {
    this.rootView = rootView;
    this.cashRegisterText = cashRegisterText;
    this.logoutButton = logoutButton;
    this.merchantText = merchantText;
    this.outletText = outletText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cash_register_text;
      TextView cashRegisterText = ViewBindings.findChildViewById(rootView, id);
      if (cashRegisterText == null) {
        break missingId;
      }

      id = R.id.logout_button;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.merchant_text;
      TextView merchantText = ViewBindings.findChildViewById(rootView, id);
      if (merchantText == null) {
        break missingId;
      }

      id = R.id.outlet_text;
      TextView outletText = ViewBindings.findChildViewById(rootView, id);
      if (outletText == null) {
        break missingId;
      }

      return new NavHeaderBinding((LinearLayout) rootView, cashRegisterText, logoutButton, merchantText, outletText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
