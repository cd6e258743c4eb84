package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the product_tax_item layout (a tax row with its switch in the item editor). */
public final class ProductTaxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textValue;

  @NonNull
  public final TextView textBrivoTra;

  @NonNull
  public final SwitchCompat switchTax;

  private ProductTaxItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textName, @NonNull TextView textValue, @NonNull TextView textBrivoTra, @NonNull SwitchCompat switchTax) {
    this.rootView = rootView;
    this.textName = textName;
    this.textValue = textValue;
    this.textBrivoTra = textBrivoTra;
    this.switchTax = switchTax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTaxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductTaxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_tax_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductTaxItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      id = R.id.text_brivo_tra;
      TextView textBrivoTra = ViewBindings.findChildViewById(rootView, id);
      if (textBrivoTra == null) {
        break missingId;
      }

      id = R.id.switch_tax;
      SwitchCompat switchTax = ViewBindings.findChildViewById(rootView, id);
      if (switchTax == null) {
        break missingId;
      }

      return new ProductTaxItemBinding((LinearLayout) rootView, textName, textValue, textBrivoTra, switchTax);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
