/*
 * Binds a search screen rooted in a LinearLayout to an icon, an action button, a search view, a
 * results list and two text labels. bind looks up the six children in a fixed order and throws on
 * the first one missing, naming its resource. When all six are present, they are returned together
 * with the root in one immutable instance.
 */
package app.ui.binding;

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

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.core.ValsaliaSearchView;

public final class SearchResultsBinding implements ViewBinding {

  /**
   * The root view of this binding.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ValsaliaSearchView searchView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private SearchResultsBinding(@NonNull LinearLayout root, @NonNull ImageView iconImage,
      @NonNull Button actionButton, @NonNull ValsaliaSearchView searchView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.root = root;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.searchView = searchView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the root is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds2.SearchResultsBinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ResourceIds.imgIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The view under btnSearchAction must be a Button or a subclass, or the assignment throws
      // ClassCastException.
      id = ResourceIds.btnSearchAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.searchEditText;
      // The view under searchEditText must be of the search view class; any other view type under
      // that id throws ClassCastException rather than being treated as missing.
      ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // titleText and subtitleText come from txtCreate and txtCreateDescr and are the last two
      // lookups, so they are reported only when every earlier view is present.
      id = ResourceIds.txtCreate;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.txtCreateDescr;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed.
      return new SearchResultsBinding((LinearLayout) rootView, iconImage, actionButton, searchView,
          recyclerView, titleText, subtitleText);
    }
    // For example, if btnSearchAction is missing, id is btnSearchAction, and the later lookups are
    // never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
