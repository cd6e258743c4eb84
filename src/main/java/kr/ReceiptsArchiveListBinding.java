package kr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the receipts_archive_list layout. */
public final class ReceiptsArchiveListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView cvReceiptList;

  @NonNull
  public final Button drawerButton;

  @NonNull
  public final EmptyDetailsBinding emptyDetails;

  @NonNull
  public final View emptyState;

  @NonNull
  public final View errorState;

  @NonNull
  public final EditText ibtnClearSearch;

  @NonNull
  public final DrawerLayout ibtnDrawer;

  @NonNull
  public final EditText ibtnSearch;

  @NonNull
  public final TextView ibtnSearchError;

  @NonNull
  public final ImageView loadingIndicator;

  @NonNull
  public final TextView noInternetHint;

  @NonNull
  public final LinearLayout noInternetHintBar;

  @NonNull
  public final LinearLayout noResultsView;

  @NonNull
  public final ProgressBar pbSearch;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SwipeRefreshLayout rflReceiptsList;

  @NonNull
  public final RecyclerView rvArchiveList;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final ImageButton searchClearButton;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final Button searchSubmitButton;

  @NonNull
  public final TextView tvNoInternetConnectionHint;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final ProgressBar vSearchProgress;

  private ReceiptsArchiveListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentContainer, @NonNull RecyclerView cvReceiptList, @NonNull Button drawerButton, @NonNull EmptyDetailsBinding emptyDetails, @NonNull View emptyState, @NonNull View errorState, @NonNull EditText ibtnClearSearch, @NonNull DrawerLayout ibtnDrawer, @NonNull EditText ibtnSearch, @NonNull TextView ibtnSearchError, @NonNull ImageView loadingIndicator, @NonNull TextView noInternetHint, @NonNull LinearLayout noInternetHintBar, @NonNull LinearLayout noResultsView, @NonNull ProgressBar pbSearch, @NonNull SwipeRefreshLayout refreshLayout, @NonNull SwipeRefreshLayout rflReceiptsList, @NonNull RecyclerView rvArchiveList, @NonNull LinearLayout searchBar, @NonNull ImageButton searchClearButton, @NonNull EditText searchField, @NonNull Button searchSubmitButton, @NonNull TextView tvNoInternetConnectionHint, @NonNull TextView tvSearchHint, @NonNull ProgressBar vSearchProgress) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.cvReceiptList = cvReceiptList;
    this.drawerButton = drawerButton;
    this.emptyDetails = emptyDetails;
    this.emptyState = emptyState;
    this.errorState = errorState;
    this.ibtnClearSearch = ibtnClearSearch;
    this.ibtnDrawer = ibtnDrawer;
    this.ibtnSearch = ibtnSearch;
    this.ibtnSearchError = ibtnSearchError;
    this.loadingIndicator = loadingIndicator;
    this.noInternetHint = noInternetHint;
    this.noInternetHintBar = noInternetHintBar;
    this.noResultsView = noResultsView;
    this.pbSearch = pbSearch;
    this.refreshLayout = refreshLayout;
    this.rflReceiptsList = rflReceiptsList;
    this.rvArchiveList = rvArchiveList;
    this.searchBar = searchBar;
    this.searchClearButton = searchClearButton;
    this.searchField = searchField;
    this.searchSubmitButton = searchSubmitButton;
    this.tvNoInternetConnectionHint = tvNoInternetConnectionHint;
    this.tvSearchHint = tvSearchHint;
    this.vSearchProgress = vSearchProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptsArchiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptsArchiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipts_archive_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptsArchiveListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cv_receipt_list;
      RecyclerView cvReceiptList = ViewBindings.findChildViewById(rootView, id);
      if (cvReceiptList == null) {
        break missingId;
      }

      id = R.id.drawer_button;
      Button drawerButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.id.empty_details;
      View emptyDetailsIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyDetailsIncludeRoot == null) {
        break missingId;
      }
      EmptyDetailsBinding emptyDetails = EmptyDetailsBinding.bind(emptyDetailsIncludeRoot);

      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.ibtn_clear_search;
      EditText ibtnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibtnClearSearch == null) {
        break missingId;
      }

      id = R.id.ibtn_drawer;
      DrawerLayout ibtnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ibtnDrawer == null) {
        break missingId;
      }

      id = R.id.ibtn_search;
      EditText ibtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSearch == null) {
        break missingId;
      }

      id = R.id.ibtn_search_error;
      TextView ibtnSearchError = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSearchError == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ImageView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.no_internet_hint;
      TextView noInternetHint = ViewBindings.findChildViewById(rootView, id);
      if (noInternetHint == null) {
        break missingId;
      }

      id = R.id.no_internet_hint_bar;
      LinearLayout noInternetHintBar = ViewBindings.findChildViewById(rootView, id);
      if (noInternetHintBar == null) {
        break missingId;
      }

      id = R.id.no_results_view;
      LinearLayout noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.pb_search;
      ProgressBar pbSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbSearch == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rfl_receipts_list;
      SwipeRefreshLayout rflReceiptsList = ViewBindings.findChildViewById(rootView, id);
      if (rflReceiptsList == null) {
        break missingId;
      }

      id = R.id.rv_archive_list;
      RecyclerView rvArchiveList = ViewBindings.findChildViewById(rootView, id);
      if (rvArchiveList == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_clear_button;
      ImageButton searchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_submit_button;
      Button searchSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (searchSubmitButton == null) {
        break missingId;
      }

      id = R.id.tv_no_internet_connection_hint;
      TextView tvNoInternetConnectionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternetConnectionHint == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.v_search_progress;
      ProgressBar vSearchProgress = ViewBindings.findChildViewById(rootView, id);
      if (vSearchProgress == null) {
        break missingId;
      }

      return new ReceiptsArchiveListBinding((LinearLayout) rootView, contentContainer, cvReceiptList, drawerButton, emptyDetails, emptyState, errorState, ibtnClearSearch, ibtnDrawer, ibtnSearch, ibtnSearchError, loadingIndicator, noInternetHint, noInternetHintBar, noResultsView, pbSearch, refreshLayout, rflReceiptsList, rvArchiveList, searchBar, searchClearButton, searchField, searchSubmitButton, tvNoInternetConnectionHint, tvSearchHint, vSearchProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
