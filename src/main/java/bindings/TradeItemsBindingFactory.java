package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the trade_items layout: the items screen's menu pane, divider and screen container. */
public final class TradeItemsBindingFactory implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout itemsContainer;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final View menuDivider;

  private TradeItemsBindingFactory(@NonNull LinearLayout rootView, @NonNull FrameLayout itemsContainer, @NonNull FrameLayout menuContainer, @NonNull View menuDivider) {
    this.rootView = rootView;
    this.itemsContainer = itemsContainer;
    this.menuContainer = menuContainer;
    this.menuDivider = menuDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeItemsBindingFactory inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeItemsBindingFactory inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeItemsBindingFactory bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.items_container;
      FrameLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.menu_container;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.menu_divider;
      View menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      return new TradeItemsBindingFactory((LinearLayout) rootView, itemsContainer, menuContainer, menuDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
