package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.tradeitems.view.impl.BackOfficeTradeItemsBannerView;

/** View binding for the trade_items_menu layout. */
public final class TradeItemsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackOfficeTradeItemsBannerView rvFirstLaunch;

  @NonNull
  public final TextView tvTitleWithBurgerMenu;

  @NonNull
  public final RadioButton tvTradeItemsCategoryList;

  @NonNull
  public final RadioButton tvTradeItemsHome;

  @NonNull
  public final RadioButton tvTradeItemsModifiers;

  @NonNull
  public final RadioButton tvTradeItemsProductsList;

  private TradeItemsMenuBinding(@NonNull LinearLayout rootView, @NonNull BackOfficeTradeItemsBannerView rvFirstLaunch, @NonNull TextView tvTitleWithBurgerMenu, @NonNull RadioButton tvTradeItemsCategoryList, @NonNull RadioButton tvTradeItemsHome, @NonNull RadioButton tvTradeItemsModifiers, @NonNull RadioButton tvTradeItemsProductsList) {
    this.rootView = rootView;
    this.rvFirstLaunch = rvFirstLaunch;
    this.tvTitleWithBurgerMenu = tvTitleWithBurgerMenu;
    this.tvTradeItemsCategoryList = tvTradeItemsCategoryList;
    this.tvTradeItemsHome = tvTradeItemsHome;
    this.tvTradeItemsModifiers = tvTradeItemsModifiers;
    this.tvTradeItemsProductsList = tvTradeItemsProductsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeItemsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeItemsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_items_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeItemsMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_first_launch;
      BackOfficeTradeItemsBannerView rvFirstLaunch = ViewBindings.findChildViewById(rootView, id);
      if (rvFirstLaunch == null) {
        break missingId;
      }

      id = R.id.tv_title_with_burger_menu;
      TextView tvTitleWithBurgerMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWithBurgerMenu == null) {
        break missingId;
      }

      id = R.id.tv_trade_items_category_list;
      RadioButton tvTradeItemsCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeItemsCategoryList == null) {
        break missingId;
      }

      id = R.id.tv_trade_items_home;
      RadioButton tvTradeItemsHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeItemsHome == null) {
        break missingId;
      }

      id = R.id.tv_trade_items_modifiers;
      RadioButton tvTradeItemsModifiers = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeItemsModifiers == null) {
        break missingId;
      }

      id = R.id.tv_trade_items_products_list;
      RadioButton tvTradeItemsProductsList = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeItemsProductsList == null) {
        break missingId;
      }

      return new TradeItemsMenuBinding((LinearLayout) rootView, rvFirstLaunch, tvTitleWithBurgerMenu, tvTradeItemsCategoryList, tvTradeItemsHome, tvTradeItemsModifiers, tvTradeItemsProductsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
