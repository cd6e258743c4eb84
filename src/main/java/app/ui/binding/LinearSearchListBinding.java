/*
 * Binds a LinearLayout screen with a search view, a results list, an empty state and two includes.
 * inflate() creates it from LayoutIds2.linear_search_list and calls bind(). bind() checks each
 * required view in order and wraps the toolbar in UrlTextBinding3 and the header in
 * IconTextBinding3. It returns a full instance or throws naming the first absent id, and title
 * alone may be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsalia.presentantion.core.ValsaliaSearchView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class LinearSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final IconTextBinding3 headerInclude;

  @NonNull
  public final UrlTextBinding3 toolbarInclude;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout container;

  /**
   * Filled from the view with id ResourceIds.content and typed as plain View, so any widget at
   * that id matches.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout emptyState;

  @NonNull
  public final TextView emptyText;

  /**
   * Bound from ResourceIds.panel and must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout panel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ValsaliaSearchView searchView;

  /**
   * Null when the layout has no title_text view; callers must check before use.
   */
  @Nullable
  public final TextView title;

  private LinearSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull IconTextBinding3 headerInclude,
      @NonNull UrlTextBinding3 toolbarInclude, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout container, @NonNull View divider, @NonNull FrameLayout emptyState,
      @NonNull TextView emptyText, @NonNull FrameLayout panel, @NonNull RecyclerView recyclerView,
      @NonNull ValsaliaSearchView searchView, @Nullable TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerInclude = headerInclude;
    this.toolbarInclude = toolbarInclude;
    this.fab = fab;
    this.container = container;
    this.divider = divider;
    this.emptyState = emptyState;
    this.emptyText = emptyText;
    this.panel = panel;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.linear_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearSearchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order runs back_button, toolbar, fab, list_container, content, panel, search_view, header,
      // empty_state, search_results, list_message; the first absent id in that order is the one
      // reported.
      id = ResourceIds.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      // The toolbar include is found as a plain View because only its root is passed to the nested
      // binding.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // UrlTextBinding3.bind() runs right away, so its own checks fail before fab is searched.
      UrlTextBinding3 binding_toolbar_include = UrlTextBinding3.bind(toolbarInclude);

      id = ResourceIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.list_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.content;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.panel;
      FrameLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ResourceIds.search_view;
      ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Binding the header include runs its own checks before the optional title lookup.
      IconTextBinding3 binding_header_include = IconTextBinding3.bind(headerInclude);

      // Not required; may be null
      TextView title = ViewBindings.findChildViewById(rootView, ResourceIds.title_text);

      // The title lookup leaves id unchanged, and this assignment replaces it, so title_text never
      // appears in the message.
      id = ResourceIds.empty_state;
      FrameLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = ResourceIds.search_results;
      // The results list comes from ResourceIds.search_results, not recycler_view.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.list_message;
      // emptyText is bound from ResourceIds.list_message.
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // container, emptyState and panel are all FrameLayouts, so swapping them in this call would
      // still compile but bind the wrong views.
      return new LinearSearchListBinding((LinearLayout) rootView, backButton, binding_header_include,
          binding_toolbar_include, fab, container, divider, emptyState, emptyText, panel, recyclerView,
          searchView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
