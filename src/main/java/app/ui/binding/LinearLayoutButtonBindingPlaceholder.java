package app.ui.binding;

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

/** View binding for the linear_layout_button_binding_placeholder layout. */
public final class LinearLayoutButtonBindingPlaceholder implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDelete;

  private LinearLayoutButtonBindingPlaceholder(@NonNull LinearLayout rootView, @NonNull Button buttonDelete) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutButtonBindingPlaceholder inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearLayoutButtonBindingPlaceholder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.linear_layout_button_binding_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearLayoutButtonBindingPlaceholder bind(@NonNull View rootView) {
    int id = R.id.buttonDelete;
    Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
    if (buttonDelete == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LinearLayoutButtonBindingPlaceholder((LinearLayout) rootView, buttonDelete);
  }
}
