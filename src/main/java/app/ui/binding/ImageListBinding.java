/*
 * Wraps the image list layout: an ImageView, a Button and a RecyclerView under a LinearLayout
 * root. inflate builds the tree and passes it to bind, which resolves the three children in that
 * order and throws NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ImageListBinding implements ViewBinding {
  public final Button button;
  public final ImageView imageView;
  /**
   * Holds only the reference; no adapter or layout manager is set anywhere in this class, so
   * callers attach them.
   */
  public final RecyclerView itemList;
  private final LinearLayout rootView;

  private ImageListBinding(
      LinearLayout rootView,
      ImageView imageView,
      Button button,
      RecyclerView itemList) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.button = button;
    this.itemList = itemList;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static ImageListBinding bind(View rootView) {
    int id = ResourceIds.list_image;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView != null) {
      id = ResourceIds.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
        id = ResourceIds.item_list;
        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (itemList != null) {
          return new ImageListBinding((LinearLayout) rootView, imageView, button, itemList);
        }
      }
    }
    // Example: if list_image and button resolve but item_list does not, id still holds
    // ResourceIds.item_list when this line runs, so the message names item_list.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static ImageListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
