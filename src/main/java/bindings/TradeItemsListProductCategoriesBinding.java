package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSearchView;

/** View binding for the trade_items_list_product_categories layout. */
public final class TradeItemsListProductCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout emptyStateView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Toolbar genericToolbar;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final TradeItemsListProductCategoriesPlaceholderBinding placeholderContent;

  @NonNull
  public final LinearLayout placeholderView;

  @NonNull
  public final RecyclerView productCategoriesList;

  @NonNull
  public final ValsaliaSearchView searchView;

  @NonNull
  public final TradeItemsListProductCategoriesSelectionToolbarBinding selectionToolbar;

  @NonNull
  public final View toolbarBackground;

  private TradeItemsListProductCategoriesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull LinearLayout emptyStateView, @NonNull FloatingActionButton fab, @NonNull Toolbar genericToolbar, @NonNull LinearLayout listContainer, @NonNull TradeItemsListProductCategoriesPlaceholderBinding placeholderContent, @NonNull LinearLayout placeholderView, @NonNull RecyclerView productCategoriesList, @NonNull ValsaliaSearchView searchView, @NonNull TradeItemsListProductCategoriesSelectionToolbarBinding selectionToolbar, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyStateView = emptyStateView;
    this.fab = fab;
    this.genericToolbar = genericToolbar;
    this.listContainer = listContainer;
    this.placeholderContent = placeholderContent;
    this.placeholderView = placeholderView;
    this.productCategoriesList = productCategoriesList;
    this.searchView = searchView;
    this.selectionToolbar = selectionToolbar;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeItemsListProductCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeItemsListProductCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_items_list_product_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeItemsListProductCategoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      LinearLayout emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.generic_toolbar;
      Toolbar genericToolbar = ViewBindings.findChildViewById(rootView, id);
      if (genericToolbar == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.placeholder_content;
      View placeholderContentIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContentIncludeRoot == null) {
        break missingId;
      }
      TradeItemsListProductCategoriesPlaceholderBinding placeholderContent = TradeItemsListProductCategoriesPlaceholderBinding.bind(placeholderContentIncludeRoot);

      id = R.id.placeholder_view;
      LinearLayout placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.product_categories_list;
      RecyclerView productCategoriesList = ViewBindings.findChildViewById(rootView, id);
      if (productCategoriesList == null) {
        break missingId;
      }

      id = R.id.search_view;
      ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selection_toolbar;
      View selectionToolbarIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (selectionToolbarIncludeRoot == null) {
        break missingId;
      }
      TradeItemsListProductCategoriesSelectionToolbarBinding selectionToolbar = TradeItemsListProductCategoriesSelectionToolbarBinding.bind(selectionToolbarIncludeRoot);

      id = R.id.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      return new TradeItemsListProductCategoriesBinding((LinearLayout) rootView, backButton, emptyStateView, fab, genericToolbar, listContainer, placeholderContent, placeholderView, productCategoriesList, searchView, selectionToolbar, toolbarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
