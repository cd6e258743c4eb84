package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the trade_items_variant layout. */
public final class TradeItemsVariantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextView contentHeader;

  @NonNull
  public final TextView costHeader;

  @NonNull
  public final RecyclerView variantsList;

  private TradeItemsVariantBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAdd, @NonNull Button buttonSave, @NonNull TextView contentHeader, @NonNull TextView costHeader, @NonNull RecyclerView variantsList) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonSave = buttonSave;
    this.contentHeader = contentHeader;
    this.costHeader = costHeader;
    this.variantsList = variantsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeItemsVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeItemsVariantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_items_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeItemsVariantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_add;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.content_header;
      TextView contentHeader = ViewBindings.findChildViewById(rootView, id);
      if (contentHeader == null) {
        break missingId;
      }

      id = R.id.cost_header;
      TextView costHeader = ViewBindings.findChildViewById(rootView, id);
      if (costHeader == null) {
        break missingId;
      }

      id = R.id.variants_list;
      RecyclerView variantsList = ViewBindings.findChildViewById(rootView, id);
      if (variantsList == null) {
        break missingId;
      }

      return new TradeItemsVariantBinding((LinearLayout) rootView, buttonAdd, buttonSave, contentHeader, costHeader, variantsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
