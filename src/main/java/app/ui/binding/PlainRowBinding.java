package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the plain_row layout. */
public final class PlainRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View setOnClickListener;

  @NonNull
  public final View visibility;

  private PlainRowBinding(@NonNull LinearLayout rootView, @NonNull View setOnClickListener, @NonNull View visibility) {
    this.rootView = rootView;
    this.setOnClickListener = setOnClickListener;
    this.visibility = visibility;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlainRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plain_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlainRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.set_on_click_listener;
      View setOnClickListener = ViewBindings.findChildViewById(rootView, id);
      if (setOnClickListener == null) {
        break missingId;
      }

      id = R.id.visibility;
      View visibility = ViewBindings.findChildViewById(rootView, id);
      if (visibility == null) {
        break missingId;
      }

      return new PlainRowBinding((LinearLayout) rootView, setOnClickListener, visibility);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
