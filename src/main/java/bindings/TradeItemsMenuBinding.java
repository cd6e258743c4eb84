package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the trade_items_menu layout. */
public final class TradeItemsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawerLayout drawerCommunicator;

  @NonNull
  public final RecyclerView rvFirstLaunch;

  @NonNull
  public final TextView tvTitleWithBurgerMenu;

  @NonNull
  public final TextView tvTradeItemsCategoryList;

  @NonNull
  public final TextView tvTradeItemsHome;

  @NonNull
  public final TextView tvTradeItemsModifiers;

  @NonNull
  public final TextView tvTradeItemsProductsList;

  private TradeItemsMenuBinding(@NonNull LinearLayout rootView, @NonNull DrawerLayout drawerCommunicator, @NonNull RecyclerView rvFirstLaunch, @NonNull TextView tvTitleWithBurgerMenu, @NonNull TextView tvTradeItemsCategoryList, @NonNull TextView tvTradeItemsHome, @NonNull TextView tvTradeItemsModifiers, @NonNull TextView tvTradeItemsProductsList) {
    this.rootView = rootView;
    this.drawerCommunicator = drawerCommunicator;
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
      id = R.id.drawer_communicator;
      DrawerLayout drawerCommunicator = ViewBindings.findChildViewById(rootView, id);
      if (drawerCommunicator == null) {
        break missingId;
      }

      id = R.id.rv_first_launch;
      RecyclerView rvFirstLaunch = ViewBindings.findChildViewById(rootView, id);
      if (rvFirstLaunch == null) {
        break missingId;
      }

      id = R.id.tv_title_with_burger_menu;
      TextView tvTitleWithBurgerMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWithBurgerMenu == null) {
        break missingId;
      }

      id = R.id.tv_trade_items_category_list;
      TextView tvTradeItemsCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeItemsCategoryList == null) {
        break missingId;
      }

      id = R.id.tv_trade_items_home;
      TextView tvTradeItemsHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeItemsHome == null) {
        break missingId;
      }

      id = R.id.tv_trade_items_modifiers;
      TextView tvTradeItemsModifiers = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeItemsModifiers == null) {
        break missingId;
      }

      id = R.id.tv_trade_items_products_list;
      TextView tvTradeItemsProductsList = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeItemsProductsList == null) {
        break missingId;
      }

      return new TradeItemsMenuBinding((LinearLayout) rootView, drawerCommunicator, rvFirstLaunch, tvTitleWithBurgerMenu, tvTradeItemsCategoryList, tvTradeItemsHome, tvTradeItemsModifiers, tvTradeItemsProductsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
