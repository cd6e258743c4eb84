package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the product_grid_item layout. */
public final class ProductGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ProductIconLayoutBinding iconLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ProductGridItemBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull ProductIconLayoutBinding iconLayout, @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.description = description;
    this.iconLayout = iconLayout;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      View iconLayoutIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (iconLayoutIncludeRoot == null) {
        break missingId;
      }
      ProductIconLayoutBinding iconLayout = ProductIconLayoutBinding.bind(iconLayoutIncludeRoot);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ProductGridItemBinding((LinearLayout) rootView, description, iconLayout, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
