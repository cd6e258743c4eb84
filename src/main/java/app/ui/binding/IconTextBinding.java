/*
 * Binds the icon-and-text layout, a FrameLayout holding two image views and one text view, to
 * typed final fields. inflate builds the layout from LayoutIds2.iconText and passes the new root
 * to bind, which requires all three children and throws otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class IconTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBullet;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatImageView top;

  private IconTextBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBullet,
      @NonNull AppCompatTextView text, @NonNull AppCompatImageView top) {
    this.rootView = rootView;
    this.ivBullet = ivBullet;
    this.text = text;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups run ivBullet, text, top; if ivBullet is found but text is not, id still holds
    // ResourceIds.text, so the error names that entry and top is never searched.
    missingId: {
      id = ResourceIds.ivBullet;
      AppCompatImageView ivBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet == null) {
        break missingId;
      }

      id = ResourceIds.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.top;
      AppCompatImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Every child was found; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new IconTextBinding((FrameLayout) rootView, ivBullet, text, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so parent only provides layout parameters; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(LayoutIds2.iconText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
