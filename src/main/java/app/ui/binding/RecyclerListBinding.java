/*
 * Binds a list screen rooted in a LinearLayout. It holds a header area with heading, menu button,
 * avatar and badge, a container with a RecyclerView and an empty-state frame, plus title, subtitle
 * and search field. inflate creates the tree and calls bind. bind looks up the ten children in a
 * fixed order, and the first null lookup aborts with a NullPointerException naming that id. A
 * returned binding always has all eleven references, root included, set to non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

public final class RecyclerListBinding implements ViewBinding {

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout emptyState;

  @NonNull
  public final TextView heading;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order matches the lookup order in bind, not the alphabetical field order, so a
   * new view must be inserted consistently in both places.
   */
  private RecyclerListBinding(LinearLayout root, TextView heading, ImageButton menuButton, ImageView avatar,
      ImageView badge, LinearLayout container, RecyclerView list, FrameLayout emptyState, TextView titleText,
      TextView subtitle, EditText searchField) {
    this.root = root;
    this.heading = heading;
    this.menuButton = menuButton;
    this.avatar = avatar;
    this.badge = badge;
    this.container = container;
    this.list = list;
    this.emptyState = emptyState;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment is deferred to the explicit addView step.
    View root = inflater.inflate(LayoutIds2.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This calls the static bind of this class, the same method callers can use on an already
    // inflated view.
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds the id whose view was not
    // found.
    int id;
    missingId: {
      id = ResourceIds.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      // The view under the closeButton id is stored in the menuButton field, and it must be an
      // ImageButton here.
      id = ResourceIds.closeButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = ResourceIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.listContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.list;
      // The RecyclerView is only located here. Its adapter and layout manager must be set by
      // whoever uses the binding.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.emptyState;
      // The emptyState frame and the list are both bound. Switching visibility between them is
      // left to callers.
      FrameLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = ResourceIds.listTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.listSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new RecyclerListBinding((LinearLayout) rootView, heading, menuButton, avatar, badge, container,
          list, emptyState, titleText, subtitle, searchField);
    }
    // For example, if the first five views resolve but list is missing, id equals ResourceIds.list
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
