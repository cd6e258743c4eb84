package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the apps layout. */
public final class AppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cdsButton;

  @NonNull
  public final Button dashboardButton;

  @NonNull
  public final Button kdsButton;

  @NonNull
  public final ImageButton menuButton;

  private AppsBinding(@NonNull LinearLayout rootView, @NonNull Button cdsButton, @NonNull Button dashboardButton, @NonNull Button kdsButton, @NonNull ImageButton menuButton) {
    this.rootView = rootView;
    this.cdsButton = cdsButton;
    this.dashboardButton = dashboardButton;
    this.kdsButton = kdsButton;
    this.menuButton = menuButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cds_button;
      Button cdsButton = ViewBindings.findChildViewById(rootView, id);
      if (cdsButton == null) {
        break missingId;
      }

      id = R.id.dashboard_button;
      Button dashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardButton == null) {
        break missingId;
      }

      id = R.id.kds_button;
      Button kdsButton = ViewBindings.findChildViewById(rootView, id);
      if (kdsButton == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      return new AppsBinding((LinearLayout) rootView, cdsButton, dashboardButton, kdsButton, menuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
