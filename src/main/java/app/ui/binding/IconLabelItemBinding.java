/*
 * Binds a FrameLayout-rooted layout that holds an icon, a label and a nested part, and the nested
 * part gets a binding of its own. inflate builds the tree and calls bind, which finds the icon and
 * the label, then finds the view for the nested part and passes it to ImageViewBinding.bind, and
 * finally wraps all three in one binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.R;

public final class IconLabelItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * A binding rather than a view: callers reach the nested part's children through this object.
   */
  @NonNull
  public final ImageViewBinding item;

  private IconLabelItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull ImageViewBinding item) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.item = item;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout parameters from parent but is attached only when attachToParent is
    // true, in which case parent must be non-null.
    View root = inflater.inflate(LayoutIds2.V0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconLabelItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fe;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ge;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.qf;
      // The nested part is first found as a plain View so that its presence can be checked here;
      // the missing-view message below covers only this outer id.
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      // Nothing here catches exceptions from ImageViewBinding.bind, so any exception it throws
      // reaches the caller of this bind as it is.
      ImageViewBinding binding_item = ImageViewBinding.bind(item);

      return new IconLabelItemBinding((FrameLayout) rootView, icon, label, binding_item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
