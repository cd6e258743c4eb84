package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSearchView;

/** View binding for the trade_items_list_discounts layout. */
public final class TradeItemsListDiscountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tiFabCreateDiscount;

  @NonNull
  public final Toolbar tiLayoutToolbar;

  @NonNull
  public final View tiViewBtnOpenMenu;

  @NonNull
  public final LinearLayout tiViewContent;

  @NonNull
  public final ProgressBar tiViewContentLoading;

  @NonNull
  public final ValsaliaSearchView tiViewDiscountsSearchView;

  @NonNull
  public final View tiViewEmptyDiscounts;

  @NonNull
  public final TiViewHelpBinding tiViewHelp;

  @NonNull
  public final RecyclerView tiViewList;

  @NonNull
  public final Toolbar tiViewListGenericToolbar;

  @NonNull
  public final TiViewListSelectionBinding tiViewListSelection;

  private TradeItemsListDiscountsBinding(@NonNull LinearLayout rootView, @NonNull TextView tiFabCreateDiscount, @NonNull Toolbar tiLayoutToolbar, @NonNull View tiViewBtnOpenMenu, @NonNull LinearLayout tiViewContent, @NonNull ProgressBar tiViewContentLoading, @NonNull ValsaliaSearchView tiViewDiscountsSearchView, @NonNull View tiViewEmptyDiscounts, @NonNull TiViewHelpBinding tiViewHelp, @NonNull RecyclerView tiViewList, @NonNull Toolbar tiViewListGenericToolbar, @NonNull TiViewListSelectionBinding tiViewListSelection) {
    this.rootView = rootView;
    this.tiFabCreateDiscount = tiFabCreateDiscount;
    this.tiLayoutToolbar = tiLayoutToolbar;
    this.tiViewBtnOpenMenu = tiViewBtnOpenMenu;
    this.tiViewContent = tiViewContent;
    this.tiViewContentLoading = tiViewContentLoading;
    this.tiViewDiscountsSearchView = tiViewDiscountsSearchView;
    this.tiViewEmptyDiscounts = tiViewEmptyDiscounts;
    this.tiViewHelp = tiViewHelp;
    this.tiViewList = tiViewList;
    this.tiViewListGenericToolbar = tiViewListGenericToolbar;
    this.tiViewListSelection = tiViewListSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeItemsListDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeItemsListDiscountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_items_list_discounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeItemsListDiscountsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ti_fab_create_discount;
      TextView tiFabCreateDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tiFabCreateDiscount == null) {
        break missingId;
      }

      id = R.id.ti_layout_toolbar;
      Toolbar tiLayoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tiLayoutToolbar == null) {
        break missingId;
      }

      id = R.id.ti_view_btn_open_menu;
      View tiViewBtnOpenMenu = ViewBindings.findChildViewById(rootView, id);
      if (tiViewBtnOpenMenu == null) {
        break missingId;
      }

      id = R.id.ti_view_content;
      LinearLayout tiViewContent = ViewBindings.findChildViewById(rootView, id);
      if (tiViewContent == null) {
        break missingId;
      }

      id = R.id.ti_view_content_loading;
      ProgressBar tiViewContentLoading = ViewBindings.findChildViewById(rootView, id);
      if (tiViewContentLoading == null) {
        break missingId;
      }

      id = R.id.ti_view_discounts_search_view;
      ValsaliaSearchView tiViewDiscountsSearchView = ViewBindings.findChildViewById(rootView, id);
      if (tiViewDiscountsSearchView == null) {
        break missingId;
      }

      id = R.id.ti_view_empty_discounts;
      View tiViewEmptyDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (tiViewEmptyDiscounts == null) {
        break missingId;
      }

      id = R.id.ti_view_help;
      View tiViewHelpIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (tiViewHelpIncludeRoot == null) {
        break missingId;
      }
      TiViewHelpBinding tiViewHelp = TiViewHelpBinding.bind(tiViewHelpIncludeRoot);

      id = R.id.ti_view_list;
      RecyclerView tiViewList = ViewBindings.findChildViewById(rootView, id);
      if (tiViewList == null) {
        break missingId;
      }

      id = R.id.ti_view_list_generic_toolbar;
      Toolbar tiViewListGenericToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tiViewListGenericToolbar == null) {
        break missingId;
      }

      id = R.id.ti_view_list_selection;
      View tiViewListSelectionIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (tiViewListSelectionIncludeRoot == null) {
        break missingId;
      }
      TiViewListSelectionBinding tiViewListSelection = TiViewListSelectionBinding.bind(tiViewListSelectionIncludeRoot);

      return new TradeItemsListDiscountsBinding((LinearLayout) rootView, tiFabCreateDiscount, tiLayoutToolbar, tiViewBtnOpenMenu, tiViewContent, tiViewContentLoading, tiViewDiscountsSearchView, tiViewEmptyDiscounts, tiViewHelp, tiViewList, tiViewListGenericToolbar, tiViewListSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
