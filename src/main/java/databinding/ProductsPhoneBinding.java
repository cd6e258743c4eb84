package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSearchView;
import com.valsalia.presentantion.sale.sales.view.SaleItemsEmptyView;

/** View binding for the products_phone layout. */
public final class ProductsPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button barcodeButton;

  @NonNull
  public final ImageView breadcrumbsArrow;

  @NonNull
  public final LinearLayout breadcrumbsContainer;

  @NonNull
  public final LinearLayout closedShiftView;

  @NonNull
  public final View customTabBanner;

  @NonNull
  public final ImageView drawerIcon;

  @NonNull
  public final EmptyCategoryBinding emptyCategory;

  @NonNull
  public final SaleItemsEmptyView emptyItemsView;

  @NonNull
  public final Button filterButton;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout loadingItemsView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final Button loyaltyButton;

  @NonNull
  public final ImageView navigationButton;

  @NonNull
  public final NoSearchResultsBinding noSearchResults;

  @NonNull
  public final RecyclerView productsList;

  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final ImageView receiptActionButton;

  @NonNull
  public final Button receiptButton;

  @NonNull
  public final TextView receiptTitle;

  @NonNull
  public final TabLayout salesTabs;

  @NonNull
  public final ValsaliaSearchView searchView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ProductsPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button barcodeButton, @NonNull ImageView breadcrumbsArrow, @NonNull LinearLayout breadcrumbsContainer, @NonNull LinearLayout closedShiftView, @NonNull View customTabBanner, @NonNull ImageView drawerIcon, @NonNull EmptyCategoryBinding emptyCategory, @NonNull SaleItemsEmptyView emptyItemsView, @NonNull Button filterButton, @NonNull LinearLayout filterContainer, @NonNull RecyclerView list, @NonNull LinearLayout loadingItemsView, @NonNull LinearLayout loadingView, @NonNull Button loyaltyButton, @NonNull ImageView navigationButton, @NonNull NoSearchResultsBinding noSearchResults, @NonNull RecyclerView productsList, @NonNull LinearLayout progressView, @NonNull ImageView receiptActionButton, @NonNull Button receiptButton, @NonNull TextView receiptTitle, @NonNull TabLayout salesTabs, @NonNull ValsaliaSearchView searchView, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.barcodeButton = barcodeButton;
    this.breadcrumbsArrow = breadcrumbsArrow;
    this.breadcrumbsContainer = breadcrumbsContainer;
    this.closedShiftView = closedShiftView;
    this.customTabBanner = customTabBanner;
    this.drawerIcon = drawerIcon;
    this.emptyCategory = emptyCategory;
    this.emptyItemsView = emptyItemsView;
    this.filterButton = filterButton;
    this.filterContainer = filterContainer;
    this.list = list;
    this.loadingItemsView = loadingItemsView;
    this.loadingView = loadingView;
    this.loyaltyButton = loyaltyButton;
    this.navigationButton = navigationButton;
    this.noSearchResults = noSearchResults;
    this.productsList = productsList;
    this.progressView = progressView;
    this.receiptActionButton = receiptActionButton;
    this.receiptButton = receiptButton;
    this.receiptTitle = receiptTitle;
    this.salesTabs = salesTabs;
    this.searchView = searchView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.products_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barcode_button;
      Button barcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (barcodeButton == null) {
        break missingId;
      }

      id = R.id.breadcrumbs_arrow;
      ImageView breadcrumbsArrow = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbsArrow == null) {
        break missingId;
      }

      id = R.id.breadcrumbs_container;
      LinearLayout breadcrumbsContainer = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbsContainer == null) {
        break missingId;
      }

      id = R.id.closed_shift_view;
      LinearLayout closedShiftView = ViewBindings.findChildViewById(rootView, id);
      if (closedShiftView == null) {
        break missingId;
      }

      id = R.id.custom_tab_banner;
      View customTabBanner = ViewBindings.findChildViewById(rootView, id);
      if (customTabBanner == null) {
        break missingId;
      }

      id = R.id.drawer_icon;
      ImageView drawerIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawerIcon == null) {
        break missingId;
      }

      id = R.id.empty_category;
      View emptyCategoryIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyCategoryIncludeRoot == null) {
        break missingId;
      }
      EmptyCategoryBinding emptyCategory = EmptyCategoryBinding.bind(emptyCategoryIncludeRoot);

      id = R.id.empty_items_view;
      SaleItemsEmptyView emptyItemsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyItemsView == null) {
        break missingId;
      }

      id = R.id.filter_button;
      Button filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_items_view;
      LinearLayout loadingItemsView = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemsView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.loyalty_button;
      Button loyaltyButton = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyButton == null) {
        break missingId;
      }

      id = R.id.navigation_button;
      ImageView navigationButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.no_search_results;
      View noSearchResultsIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsIncludeRoot == null) {
        break missingId;
      }
      NoSearchResultsBinding noSearchResults = NoSearchResultsBinding.bind(noSearchResultsIncludeRoot);

      id = R.id.products_list;
      RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = R.id.progress_view;
      LinearLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.receipt_action_button;
      ImageView receiptActionButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptActionButton == null) {
        break missingId;
      }

      id = R.id.receipt_button;
      Button receiptButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptButton == null) {
        break missingId;
      }

      id = R.id.receipt_title;
      TextView receiptTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptTitle == null) {
        break missingId;
      }

      id = R.id.sales_tabs;
      TabLayout salesTabs = ViewBindings.findChildViewById(rootView, id);
      if (salesTabs == null) {
        break missingId;
      }

      id = R.id.search_view;
      ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProductsPhoneBinding((LinearLayout) rootView, barcodeButton, breadcrumbsArrow, breadcrumbsContainer, closedShiftView, customTabBanner, drawerIcon, emptyCategory, emptyItemsView, filterButton, filterContainer, list, loadingItemsView, loadingView, loyaltyButton, navigationButton, noSearchResults, productsList, progressView, receiptActionButton, receiptButton, receiptTitle, salesTabs, searchView, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
