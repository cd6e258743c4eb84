package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSearchView;

/** View binding for the trade_items_list_products layout. */
public final class TradeItemsListProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonCreateItem;

  @NonNull
  public final Button buttonScanBarcode;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final RecyclerView recyclerProducts;

  @NonNull
  public final ValsaliaSearchView searchView;

  @NonNull
  public final Spinner spinnerCategories;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarGeneric;

  @NonNull
  public final ToolbarSelectionBinding toolbarSelection;

  private TradeItemsListProductsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBack, @NonNull Button buttonCreateItem, @NonNull Button buttonScanBarcode, @NonNull LinearLayout contentContainer, @NonNull LinearLayout emptyContainer, @NonNull EmptyStateBinding emptyState, @NonNull LinearLayout filterBar, @NonNull RecyclerView recyclerProducts, @NonNull ValsaliaSearchView searchView, @NonNull Spinner spinnerCategories, @NonNull Toolbar toolbar, @NonNull View toolbarGeneric, @NonNull ToolbarSelectionBinding toolbarSelection) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCreateItem = buttonCreateItem;
    this.buttonScanBarcode = buttonScanBarcode;
    this.contentContainer = contentContainer;
    this.emptyContainer = emptyContainer;
    this.emptyState = emptyState;
    this.filterBar = filterBar;
    this.recyclerProducts = recyclerProducts;
    this.searchView = searchView;
    this.spinnerCategories = spinnerCategories;
    this.toolbar = toolbar;
    this.toolbarGeneric = toolbarGeneric;
    this.toolbarSelection = toolbarSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeItemsListProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeItemsListProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_items_list_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeItemsListProductsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_back;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_create_item;
      Button buttonCreateItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateItem == null) {
        break missingId;
      }

      id = R.id.button_scan_barcode;
      Button buttonScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanBarcode == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_state;
      View emptyStateIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIncludeRoot == null) {
        break missingId;
      }
      EmptyStateBinding emptyState = EmptyStateBinding.bind(emptyStateIncludeRoot);

      id = R.id.filter_bar;
      LinearLayout filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.recycler_products;
      RecyclerView recyclerProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProducts == null) {
        break missingId;
      }

      id = R.id.search_view;
      ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.spinner_categories;
      Spinner spinnerCategories = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategories == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      View toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.toolbar_selection;
      View toolbarSelectionIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSelectionIncludeRoot == null) {
        break missingId;
      }
      ToolbarSelectionBinding toolbarSelection = ToolbarSelectionBinding.bind(toolbarSelectionIncludeRoot);

      return new TradeItemsListProductsBinding((LinearLayout) rootView, buttonBack, buttonCreateItem, buttonScanBarcode, contentContainer, emptyContainer, emptyState, filterBar, recyclerProducts, searchView, spinnerCategories, toolbar, toolbarGeneric, toolbarSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
