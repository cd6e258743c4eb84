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
import com.valsalia.presentantion.sale.custom.PriceTagView;

/** View binding for the sale_discount_tile layout. */
public final class PaymentFeatureKey implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SaleItemActionsBinding actions;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final PriceTagView priceTag;

  private PaymentFeatureKey(@NonNull LinearLayout rootView, @NonNull SaleItemActionsBinding actions, @NonNull TextView nameView, @NonNull PriceTagView priceTag) {
    this.rootView = rootView;
    this.actions = actions;
    this.nameView = nameView;
    this.priceTag = priceTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentFeatureKey inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentFeatureKey inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sale_discount_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentFeatureKey bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actions;
      View actionsIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (actionsIncludeRoot == null) {
        break missingId;
      }
      SaleItemActionsBinding actions = SaleItemActionsBinding.bind(actionsIncludeRoot);

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.price_tag;
      PriceTagView priceTag = ViewBindings.findChildViewById(rootView, id);
      if (priceTag == null) {
        break missingId;
      }

      return new PaymentFeatureKey((LinearLayout) rootView, actions, nameView, priceTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
