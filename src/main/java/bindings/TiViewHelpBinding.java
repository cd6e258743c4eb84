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
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

/** View binding for the ti_view_help layout. */
public final class TiViewHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValsaliaUrlTextView tiViewImToolbarTitle;

  private TiViewHelpBinding(@NonNull LinearLayout rootView, @NonNull ValsaliaUrlTextView tiViewImToolbarTitle) {
    this.rootView = rootView;
    this.tiViewImToolbarTitle = tiViewImToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiViewHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiViewHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ti_view_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiViewHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ti_view_im_toolbar_title;
      ValsaliaUrlTextView tiViewImToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tiViewImToolbarTitle == null) {
        break missingId;
      }

      return new TiViewHelpBinding((LinearLayout) rootView, tiViewImToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
