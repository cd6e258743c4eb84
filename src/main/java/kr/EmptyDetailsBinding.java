package kr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the empty_details layout. */
public final class EmptyDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyDetailsView;

  private EmptyDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyDetailsView) {
    this.rootView = rootView;
    this.emptyDetailsView = emptyDetailsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_details_view;
      LinearLayout emptyDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDetailsView == null) {
        break missingId;
      }

      return new EmptyDetailsBinding((LinearLayout) rootView, emptyDetailsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
