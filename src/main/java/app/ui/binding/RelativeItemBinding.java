/*
 * Binds a RelativeLayout-rooted list item with a title, an icon and a subtitle. inflate creates
 * the layout and delegates to bind. bind resolves the three children in order and returns a
 * binding only when all of them exist. Otherwise it throws a NullPointerException that carries the
 * absent view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class RelativeItemBinding implements ViewBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * The constructor parameter order, title then icon then subtitle, matches the lookup order in
   * bind.
   */
  private RelativeItemBinding(RelativeLayout rootView, TextView title, ImageView icon, TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root proper layout params. The method's own
    // step then decides whether to add it.
    View root = inflater.inflate(LayoutIds2.relativeItem, parent, false);
    if (attachToParent) {
      // This line requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return RelativeItemBinding.bind(root);
  }

  @NonNull
  public static RelativeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title comes from the itemTitle id. The icon and subtitle ids are shared with other
      // bindings.
      id = ResourceIds.itemTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new RelativeItemBinding((RelativeLayout) rootView, title, icon, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the title is found but the icon is not, id equals ResourceIds.icon and the message names
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
