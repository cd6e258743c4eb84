package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the customer_receipts layout. */
public final class CustomerReceiptsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final Button clearSearchButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout emptyContent;

  @NonNull
  public final View emptySearchResult;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final Button filterButton;

  @NonNull
  public final FilterPanelBinding filterPanel;

  @NonNull
  public final TextView filterSummary;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout noResultsView;

  @NonNull
  public final TextView offlineMessage;

  @NonNull
  public final LinearLayout onlineContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout receiptsContainer;

  @NonNull
  public final RecyclerView receiptsList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private CustomerReceiptsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull ImageButton clearButton, @NonNull Button clearSearchButton, @NonNull ImageButton closeButton, @NonNull LinearLayout contentContainer, @NonNull LinearLayout contentView, @NonNull LinearLayout emptyContent, @NonNull View emptySearchResult, @NonNull LinearLayout emptyView, @NonNull ErrorLayoutBinding errorLayout, @NonNull Button filterButton, @NonNull FilterPanelBinding filterPanel, @NonNull TextView filterSummary, @NonNull LinearLayout loadingView, @NonNull LinearLayout noResultsView, @NonNull TextView offlineMessage, @NonNull LinearLayout onlineContent, @NonNull ProgressBar progressBar, @NonNull LinearLayout receiptsContainer, @NonNull RecyclerView receiptsList, @NonNull RecyclerView recyclerView, @NonNull LinearLayout searchBar, @NonNull EditText searchField, @NonNull EditText searchInput, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.clearSearchButton = clearSearchButton;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.contentView = contentView;
    this.emptyContent = emptyContent;
    this.emptySearchResult = emptySearchResult;
    this.emptyView = emptyView;
    this.errorLayout = errorLayout;
    this.filterButton = filterButton;
    this.filterPanel = filterPanel;
    this.filterSummary = filterSummary;
    this.loadingView = loadingView;
    this.noResultsView = noResultsView;
    this.offlineMessage = offlineMessage;
    this.onlineContent = onlineContent;
    this.progressBar = progressBar;
    this.receiptsContainer = receiptsContainer;
    this.receiptsList = receiptsList;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.searchField = searchField;
    this.searchInput = searchInput;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerReceiptsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_receipts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerReceiptsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clear_search_button;
      Button clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.empty_content;
      LinearLayout emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.empty_search_result;
      View emptySearchResult = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchResult == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayoutIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutIncludeRoot == null) {
        break missingId;
      }
      ErrorLayoutBinding errorLayout = ErrorLayoutBinding.bind(errorLayoutIncludeRoot);

      id = R.id.filter_button;
      Button filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_panel;
      View filterPanelIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (filterPanelIncludeRoot == null) {
        break missingId;
      }
      FilterPanelBinding filterPanel = FilterPanelBinding.bind(filterPanelIncludeRoot);

      id = R.id.filter_summary;
      TextView filterSummary = ViewBindings.findChildViewById(rootView, id);
      if (filterSummary == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.no_results_view;
      LinearLayout noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.offline_message;
      TextView offlineMessage = ViewBindings.findChildViewById(rootView, id);
      if (offlineMessage == null) {
        break missingId;
      }

      id = R.id.online_content;
      LinearLayout onlineContent = ViewBindings.findChildViewById(rootView, id);
      if (onlineContent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.receipts_container;
      LinearLayout receiptsContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiptsContainer == null) {
        break missingId;
      }

      id = R.id.receipts_list;
      RecyclerView receiptsList = ViewBindings.findChildViewById(rootView, id);
      if (receiptsList == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new CustomerReceiptsBinding((LinearLayout) rootView, backButton, clearButton, clearSearchButton, closeButton, contentContainer, contentView, emptyContent, emptySearchResult, emptyView, errorLayout, filterButton, filterPanel, filterSummary, loadingView, noResultsView, offlineMessage, onlineContent, progressBar, receiptsContainer, receiptsList, recyclerView, searchBar, searchField, searchInput, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
