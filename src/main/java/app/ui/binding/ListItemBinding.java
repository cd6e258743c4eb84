/*
 * Binds the list-item layout, a LinearLayout, with three required children (deleteIcon, editText,
 * swipedTasksRecyclerView) and two optional TextViews that may be null. bind walks the ids in a
 * fixed order, interleaving the optional lookups with the required ones, and throws at the first
 * required view that is absent. inflate builds LayoutIds2.listItem and passes its root to bind.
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

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * A Button looked up by ResourceIds.mainButton; RecyclerListBinding2 binds its newTxt from the
   * same id.
   */
  @NonNull
  public final Button editText;

  /**
   * Null when the layout lacks ResourceIds.swipedTasksLabel; read it only after a null check.
   */
  @Nullable
  public final TextView swipedTasksLabel;

  @NonNull
  public final RecyclerView swipedTasksRecyclerView;

  /**
   * Null when ResourceIds.tap is absent from the layout; read it only after a null check.
   */
  @Nullable
  public final TextView tap;

  private ListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteIcon,
      @NonNull Button editText, @Nullable TextView swipedTasksLabel,
      @NonNull RecyclerView swipedTasksRecyclerView, @Nullable TextView tap) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.editText = editText;
    this.swipedTasksLabel = swipedTasksLabel;
    this.swipedTasksRecyclerView = swipedTasksRecyclerView;
    this.tap = tap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = ResourceIds.mainButton;
      Button editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Optional view: may be absent from the layout.
      TextView swipedTasksLabel = ViewBindings.findChildViewById(rootView,
          ResourceIds.swipedTasksLabel);

      id = ResourceIds.swipedTasksRecyclerView;
      RecyclerView swipedTasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipedTasksRecyclerView == null) {
        break missingId;
      }

      // Optional view: may be absent from the layout.
      TextView tap = ViewBindings.findChildViewById(rootView, ResourceIds.tap);

      // Reached once all three required views exist; the optional ones are passed through as found
      // or as null.
      return new ListItemBinding((LinearLayout) rootView, deleteIcon, editText, swipedTasksLabel,
          swipedTasksRecyclerView, tap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; addView attaches the root afterwards and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.listItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
