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

/** View binding for the disconnect_layout layout. */
public final class DisconnectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout disconnectContainer;

  private DisconnectLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout disconnectContainer) {
    this.rootView = rootView;
    this.disconnectContainer = disconnectContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisconnectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisconnectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.disconnect_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisconnectLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.disconnect_container;
      LinearLayout disconnectContainer = ViewBindings.findChildViewById(rootView, id);
      if (disconnectContainer == null) {
        break missingId;
      }

      return new DisconnectLayoutBinding((LinearLayout) rootView, disconnectContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
