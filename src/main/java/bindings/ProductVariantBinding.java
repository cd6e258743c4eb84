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
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;

/** View binding for the product_variant layout. */
public final class ProductVariantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText barcodeEdit;

  @NonNull
  public final View costDivider;

  @NonNull
  public final EditText costEdit;

  @NonNull
  public final TextInputLayout costInputLayout;

  @NonNull
  public final ImageView costLockedIcon;

  @NonNull
  public final EditText countEdit;

  @NonNull
  public final TextInputLayout countInputLayout;

  @NonNull
  public final EditText priceEdit;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final EditText skuEdit;

  @NonNull
  public final TextInputLayout skuInputLayout;

  @NonNull
  public final TextView titleText;

  private ProductVariantBinding(@NonNull LinearLayout rootView, @NonNull EditText barcodeEdit, @NonNull View costDivider, @NonNull EditText costEdit, @NonNull TextInputLayout costInputLayout, @NonNull ImageView costLockedIcon, @NonNull EditText countEdit, @NonNull TextInputLayout countInputLayout, @NonNull EditText priceEdit, @NonNull Button scanButton, @NonNull EditText skuEdit, @NonNull TextInputLayout skuInputLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.barcodeEdit = barcodeEdit;
    this.costDivider = costDivider;
    this.costEdit = costEdit;
    this.costInputLayout = costInputLayout;
    this.costLockedIcon = costLockedIcon;
    this.countEdit = countEdit;
    this.countInputLayout = countInputLayout;
    this.priceEdit = priceEdit;
    this.scanButton = scanButton;
    this.skuEdit = skuEdit;
    this.skuInputLayout = skuInputLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductVariantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductVariantBinding bind(@NonNull View rootView) {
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

      id = R.id.cost_input_layout;
      TextInputLayout costInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (costInputLayout == null) {
        break missingId;
      }

      id = R.id.cost_locked_icon;
      ImageView costLockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (costLockedIcon == null) {
        break missingId;
      }

      id = R.id.count_edit;
      EditText countEdit = ViewBindings.findChildViewById(rootView, id);
      if (countEdit == null) {
        break missingId;
      }

      id = R.id.count_input_layout;
      TextInputLayout countInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countInputLayout == null) {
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

      id = R.id.sku_input_layout;
      TextInputLayout skuInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (skuInputLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProductVariantBinding((LinearLayout) rootView, barcodeEdit, costDivider, costEdit, costInputLayout, costLockedIcon, countEdit, countInputLayout, priceEdit, scanButton, skuEdit, skuInputLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
