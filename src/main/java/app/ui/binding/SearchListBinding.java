/*
 * Gives typed access to three required children of a LinearLayout-rooted screen: an ImageView, a
 * RecyclerView and the custom search view type. inflate builds the tree from a layout resource in
 * another package's R class, optionally attaches it, then calls bind. bind looks up each child in
 * order and throws at the first one missing, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.valsalia.presentantion.core.ValsaliaSearchView;

public final class SearchListBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * An ImageView found under the header_button id.
   */
  public final ImageView images;

  public final RecyclerView list;

  public final ValsaliaSearchView searchView;

  private SearchListBinding(LinearLayout rootView, ImageView images,
      RecyclerView list, ValsaliaSearchView searchView) {
    this.rootView = rootView;
    this.images = images;
    this.list = list;
    this.searchView = searchView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is taken from another package's R class, but the child ids in bind come from
    // ResourceIds, so both must refer to the same layout's views.
    View root = inflater.inflate(com.valsalia.R.layout.registration_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchListBinding bind(View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the missing child; e.g. if
    // search_list resolves but search_view does not, search_view is reported.
    missingId: {
      id = ResourceIds.header_button;
      ImageView images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = ResourceIds.search_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.search_view;
      ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SearchListBinding((LinearLayout) rootView, images, list, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
