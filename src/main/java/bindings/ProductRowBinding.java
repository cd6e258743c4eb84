package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the product_row layout. */
public final class ProductRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final SwitchCompat productSwitch;

  @NonNull
  public final CheckBox selectionCheckBox;

  private ProductRowBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryView, @NonNull TextView name, @NonNull TextView nameView, @NonNull ImageView photo, @NonNull ImageView productImage, @NonNull SwitchCompat productSwitch, @NonNull CheckBox selectionCheckBox) {
    this.rootView = rootView;
    this.categoryView = categoryView;
    this.name = name;
    this.nameView = nameView;
    this.photo = photo;
    this.productImage = productImage;
    this.productSwitch = productSwitch;
    this.selectionCheckBox = selectionCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_view;
      TextView categoryView = ViewBindings.findChildViewById(rootView, id);
      if (categoryView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_switch;
      SwitchCompat productSwitch = ViewBindings.findChildViewById(rootView, id);
      if (productSwitch == null) {
        break missingId;
      }

      id = R.id.selection_check_box;
      CheckBox selectionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheckBox == null) {
        break missingId;
      }

      return new ProductRowBinding((LinearLayout) rootView, categoryView, name, nameView, photo, productImage, productSwitch, selectionCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
