package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the fragment_apps_option layout. */
public final class FragmentAppsOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cdsButton;

  @NonNull
  public final Button dashboardButton;

  @NonNull
  public final Button drawerButton;

  @NonNull
  public final DrawerLayout drawerCommunicator;

  @NonNull
  public final Button kdsButton;

  private FragmentAppsOptionBinding(@NonNull LinearLayout rootView, @NonNull Button cdsButton, @NonNull Button dashboardButton, @NonNull Button drawerButton, @NonNull DrawerLayout drawerCommunicator, @NonNull Button kdsButton) {
    this.rootView = rootView;
    this.cdsButton = cdsButton;
    this.dashboardButton = dashboardButton;
    this.drawerButton = drawerButton;
    this.drawerCommunicator = drawerCommunicator;
    this.kdsButton = kdsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppsOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_apps_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsOptionBinding bind(@NonNull View rootView) {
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

      id = R.id.drawer_button;
      Button drawerButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.id.drawer_communicator;
      DrawerLayout drawerCommunicator = ViewBindings.findChildViewById(rootView, id);
      if (drawerCommunicator == null) {
        break missingId;
      }

      id = R.id.kds_button;
      Button kdsButton = ViewBindings.findChildViewById(rootView, id);
      if (kdsButton == null) {
        break missingId;
      }

      return new FragmentAppsOptionBinding((LinearLayout) rootView, cdsButton, dashboardButton, drawerButton, drawerCommunicator, kdsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
