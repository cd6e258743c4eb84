/*
 * Binds a list screen made of a header with back and menu buttons, a search view, a search bar and
 * a filter bar that each carry their own nested binding, a category spinner, a recycler view with
 * empty and progress containers, and an add button. inflate creates the layout from its resource
 * and hands it to bind. bind walks the children in a fixed order, wraps the two nested views in
 * their bindings as soon as they are found, and throws on the first absent id. The holder is built
 * only when all thirteen lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsalia.presentantion.core.ValsaliaSearchView;

import app.resources.ResourceIds;
import app.resources.LayoutIds2;

public final class SearchListBinding5 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Not a view but a binding over the search_bar child; its own fields give access to the views
   * inside it.
   */
  @NonNull
  public final UrlTextBinding4 searchBar;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final ValsaliaSearchView searchView;

  /**
   * Binding over the filter_bar child, built the same way as searchBar.
   */
  @NonNull
  public final IconTextBinding3 filterBar;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  private SearchListBinding5(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull UrlTextBinding4 searchBar, @NonNull FloatingActionButton addButton,
      @NonNull FrameLayout emptyContainer, @NonNull ImageButton menuButton,
      @NonNull RelativeLayout headerLayout, @NonNull FrameLayout listContainer,
      @NonNull ValsaliaSearchView searchView, @NonNull IconTextBinding3 filterBar,
      @NonNull Spinner categorySpinner, @NonNull FrameLayout progressContainer,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchBar = searchBar;
    this.addButton = addButton;
    this.emptyContainer = emptyContainer;
    this.menuButton = menuButton;
    this.headerLayout = headerLayout;
    this.listContainer = listContainer;
    this.searchView = searchView;
    this.filterBar = filterBar;
    this.categorySpinner = categorySpinner;
    this.progressContainer = progressContainer;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false inflate returns the new LinearLayout rather than parent, which is
    // what bind casts; parent only contributes layout params until addView attaches it.
    View root = inflater.inflate(LayoutIds2.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding5 bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it identifies the child that was null.
    missingId: {
      id = ResourceIds.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = ResourceIds.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // The nested binding is built right after the null check, so any exception from
      // UrlTextBinding4.bind leaves this method unchanged, before any later child is looked up.
      UrlTextBinding4 binding_searchBar = UrlTextBinding4.bind(searchBar);

      id = ResourceIds.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ResourceIds.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ResourceIds.search_view;
      ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = ResourceIds.filter_bar;
      View filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }
      // As with the search bar, the raw filter_bar view is kept only through its IconTextBinding3
      // wrapper.
      IconTextBinding3 binding_filterBar = IconTextBinding3.bind(filterBar);

      id = ResourceIds.category_spinner;
      Spinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = ResourceIds.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Constructor order differs from lookup order: menuButton is found second but passed sixth.
      // The cast requires the root to be a LinearLayout.
      return new SearchListBinding5((LinearLayout) rootView, backButton, binding_searchBar,
          addButton, emptyContainer, menuButton, headerLayout, listContainer, searchView,
          binding_filterBar, categorySpinner, progressContainer, recyclerView, emptyText);
    }
    // Reached only after a break; id still holds the failing lookup, so the name identifies the
    // first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
