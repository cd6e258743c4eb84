/*
 * Gives typed access to the children of a searchable, refreshable list screen whose root is a
 * LinearLayout: header controls, a loading overlay, a RecyclerView inside a SwipeRefreshLayout, a
 * search EditText and a summary text. inflate creates and optionally attaches the tree, then calls
 * bind. bind resolves twelve required children by id in order and stops at the first one missing.
 * For the layout_header child, bind does not store the view but hands it to
 * LayoutHeaderBinding.bind and stores the nested binding, so that subtree is reached through
 * layoutHeader.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class RecyclerSearchBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton headerBackButton;

  public final ImageView headerLogo;

  public final LinearLayout contentLayout;

  /**
   * A RelativeLayout found under layout_loading, separate from the ProgressBar in progressBar.
   */
  public final RelativeLayout layoutLoading;

  /**
   * A nested binding built from the view with the layout_header id rather than the view itself.
   */
  public final LayoutHeaderBinding layoutHeader;

  public final AppCompatTextView headerTitle;

  public final ProgressBar progressBar;

  /**
   * Looked up under the item_list id; search and searchViewLayout use search_input and
   * search_layout.
   */
  public final RecyclerView list;

  public final EditText search;

  public final LinearLayout searchViewLayout;

  public final SwipeRefreshLayout swipeRefresh;

  public final TextView summaryText;

  private RecyclerSearchBinding(LinearLayout rootView,
      ImageButton headerBackButton, ImageView headerLogo,
      LinearLayout contentLayout, RelativeLayout layoutLoading,
      LayoutHeaderBinding layoutHeader, AppCompatTextView headerTitle,
      ProgressBar progressBar, RecyclerView list, EditText search,
      LinearLayout searchViewLayout, SwipeRefreshLayout swipeRefresh,
      TextView summaryText) {
    this.rootView = rootView;
    this.headerBackButton = headerBackButton;
    this.headerLogo = headerLogo;
    this.contentLayout = contentLayout;
    this.layoutLoading = layoutLoading;
    this.layoutHeader = layoutHeader;
    this.headerTitle = headerTitle;
    this.progressBar = progressBar;
    this.list = list;
    this.search = search;
    this.searchViewLayout = searchViewLayout;
    this.swipeRefresh = swipeRefresh;
    this.summaryText = summaryText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the parent only gives layout params; a null parent is
    // allowed only with attachToParent false.
    View root = inflater.inflate(LayoutIds.recycler_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerSearchBinding bind(View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it holds the first missing id; e.g.
      // when header_logo is missing, the message names it and content_layout is never tried.
      id = ResourceIds.header_back_button;
      ImageButton headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      id = ResourceIds.header_logo;
      ImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.layout_loading;
      RelativeLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The header container must exist as a view before its own binding can be built from it.
      id = ResourceIds.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // Runs only when the header view was found; any exception thrown here propagates out of bind
      // directly, without going through the missing-id message.
      LayoutHeaderBinding layoutHeaderBinding = LayoutHeaderBinding.bind(layoutHeader);

      // The lookup starts from rootView, so the title can sit anywhere in the tree, including
      // inside the header subtree.
      id = ResourceIds.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.item_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.search_input;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = ResourceIds.search_layout;
      LinearLayout searchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchViewLayout == null) {
        break missingId;
      }

      id = ResourceIds.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ResourceIds.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RecyclerSearchBinding((LinearLayout) rootView, headerBackButton, headerLogo,
          contentLayout, layoutLoading, layoutHeaderBinding, headerTitle, progressBar, list,
          search, searchViewLayout, swipeRefresh, summaryText);
    }
    // Reached only through a break, with id naming the missing required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
