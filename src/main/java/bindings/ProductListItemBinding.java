package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;

/** View binding for the product_list_item layout. */
public final class ProductListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText barcodeEdit;

  @NonNull
  public final View costDivider;

  @NonNull
  public final EditText costEdit;

  @NonNull
  public final TextInputLayout costLayout;

  @NonNull
  public final TextView costHelper;

  @NonNull
  public final EditText countEdit;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView holderContext;

  @NonNull
  public final MaterialButton iconLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final EditText priceEdit;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final EditText skuEdit;

  @NonNull
  public final TextInputLayout skuLayout;

  @NonNull
  public final TextView titleView;

  private ProductListItemBinding(@NonNull LinearLayout rootView, @NonNull EditText barcodeEdit, @NonNull View costDivider, @NonNull EditText costEdit, @NonNull TextInputLayout costLayout, @NonNull TextView costHelper, @NonNull EditText countEdit, @NonNull LinearLayout countLayout, @NonNull TextView description, @NonNull TextView holderContext, @NonNull MaterialButton iconLayout, @NonNull ImageView image, @NonNull TextView name, @NonNull EditText priceEdit, @NonNull Button scanButton, @NonNull EditText skuEdit, @NonNull TextInputLayout skuLayout, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.barcodeEdit = barcodeEdit;
    this.costDivider = costDivider;
    this.costEdit = costEdit;
    this.costLayout = costLayout;
    this.costHelper = costHelper;
    this.countEdit = countEdit;
    this.countLayout = countLayout;
    this.description = description;
    this.holderContext = holderContext;
    this.iconLayout = iconLayout;
    this.image = image;
    this.name = name;
    this.priceEdit = priceEdit;
    this.scanButton = scanButton;
    this.skuEdit = skuEdit;
    this.skuLayout = skuLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barcode_edit;
      EditText barcodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (barcodeEdit == null) {
        break missingId;
      }

      id = R.id.cost_divider;
      View costDivider = ViewBindings.findChildViewById(rootView, id);
      if (costDivider == null) {
        break missingId;
      }

      id = R.id.cost_edit;
      EditText costEdit = ViewBindings.findChildViewById(rootView, id);
      if (costEdit == null) {
        break missingId;
      }

      id = R.id.cost_layout;
      TextInputLayout costLayout = ViewBindings.findChildViewById(rootView, id);
      if (costLayout == null) {
        break missingId;
      }

      id = R.id.cost_helper;
      TextView costHelper = ViewBindings.findChildViewById(rootView, id);
      if (costHelper == null) {
        break missingId;
      }

      id = R.id.count_edit;
      EditText countEdit = ViewBindings.findChildViewById(rootView, id);
      if (countEdit == null) {
        break missingId;
      }

      id = R.id.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.holder_context;
      TextView holderContext = ViewBindings.findChildViewById(rootView, id);
      if (holderContext == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      MaterialButton iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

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

      id = R.id.price_edit;
      EditText priceEdit = ViewBindings.findChildViewById(rootView, id);
      if (priceEdit == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.sku_edit;
      EditText skuEdit = ViewBindings.findChildViewById(rootView, id);
      if (skuEdit == null) {
        break missingId;
      }

      id = R.id.sku_layout;
      TextInputLayout skuLayout = ViewBindings.findChildViewById(rootView, id);
      if (skuLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ProductListItemBinding((LinearLayout) rootView, barcodeEdit, costDivider, costEdit, costLayout, costHelper, countEdit, countLayout, description, holderContext, iconLayout, image, name, priceEdit, scanButton, skuEdit, skuLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
