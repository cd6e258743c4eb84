package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

/** View binding for the trade_items_list_product_categories_placeholder layout. */
public final class TradeItemsListProductCategoriesPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValsaliaUrlTextView urlText;

  private TradeItemsListProductCategoriesPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull ValsaliaUrlTextView urlText) {
    this.rootView = rootView;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeItemsListProductCategoriesPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeItemsListProductCategoriesPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_items_list_product_categories_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeItemsListProductCategoriesPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.url_text;
      ValsaliaUrlTextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      return new TradeItemsListProductCategoriesPlaceholderBinding((LinearLayout) rootView, urlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
