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

/** View binding for the product_grid_selectable_item layout (a grid tile that shows its selection). */
public final class ProductGridSelectableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProductIconLayoutBinding iconLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ProductGridSelectableItemBinding(@NonNull LinearLayout rootView, @NonNull ProductIconLayoutBinding iconLayout, @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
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
  public static ProductGridSelectableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_grid_selectable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridSelectableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new ProductGridSelectableItemBinding((LinearLayout) rootView, iconLayout, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
