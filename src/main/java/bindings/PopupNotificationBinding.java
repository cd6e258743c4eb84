package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the popup_notification layout. */
public final class PopupNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View newVersionItem;

  @NonNull
  public final View noInternetItem;

  private PopupNotificationBinding(@NonNull LinearLayout rootView, @NonNull View newVersionItem, @NonNull View noInternetItem) {
    this.rootView = rootView;
    this.newVersionItem = newVersionItem;
    this.noInternetItem = noInternetItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.new_version_item;
      View newVersionItem = ViewBindings.findChildViewById(rootView, id);
      if (newVersionItem == null) {
        break missingId;
      }

      id = R.id.no_internet_item;
      View noInternetItem = ViewBindings.findChildViewById(rootView, id);
      if (noInternetItem == null) {
        break missingId;
      }

      return new PopupNotificationBinding((LinearLayout) rootView, newVersionItem, noInternetItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
