/*
 * Binds a row whose root is a RelativeLayout to a title, an icon and a subtitle. bind requires all
 * three children and throws on the first absent one. It checks only that the views are present and
 * have the right types, not how they are placed within the RelativeLayout.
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

public final class RelativeRowBinding implements ViewBinding {

  /**
   * The root view of this binding.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  private RelativeRowBinding(@NonNull RelativeLayout root, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull TextView subtitleText) {
    this.root = root;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RelativeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row view rather than the parent because attachToRoot is false; attaching happens
    // below only on request.
    View root = inflater.inflate(LayoutIds2.RelativeRowBinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ResourceIds.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The icon is taken from img_accounts and must be an ImageView or a subclass of it.
      id = ResourceIds.img_accounts;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.tv_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a root of any other type throws
      // ClassCastException here.
      return new RelativeRowBinding((RelativeLayout) rootView, titleText, iconImage, subtitleText);
    }
    // id holds the lookup that failed. For example, with tv_title present and img_accounts absent,
    // the message names img_accounts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
