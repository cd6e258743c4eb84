package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the item_refund_summary layout. */
public final class ItemRefundSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View marker;

  @NonNull
  public final TextView modifiersText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView optionsText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView quantityText;

  private ItemRefundSummaryBinding(@NonNull LinearLayout rootView, @NonNull View marker, @NonNull TextView modifiersText, @NonNull TextView nameText, @NonNull TextView optionsText, @NonNull TextView priceText, @NonNull TextView quantityText) {
    this.rootView = rootView;
    this.marker = marker;
    this.modifiersText = modifiersText;
    this.nameText = nameText;
    this.optionsText = optionsText;
    this.priceText = priceText;
    this.quantityText = quantityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefundSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefundSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_refund_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefundSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.marker;
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.modifiers_text;
      TextView modifiersText = ViewBindings.findChildViewById(rootView, id);
      if (modifiersText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.options_text;
      TextView optionsText = ViewBindings.findChildViewById(rootView, id);
      if (optionsText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      return new ItemRefundSummaryBinding((LinearLayout) rootView, marker, modifiersText, nameText, optionsText, priceText, quantityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
