/*
 * Binds a FrameLayout-rooted layout holding a dismiss-style image button and a text view. The
 * inflate method creates the tree and hands it to bind, and bind resolves the two children in
 * order, button first. Only when both are present does bind build the binding. A missing child
 * makes bind throw a NullPointerException that names its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ImageButtonTextBinding implements ViewBinding {

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  private final FrameLayout rootView;

  private ImageButtonTextBinding(
      FrameLayout rootView,
      ImageButton closeButton,
      AppCompatTextView actionText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches. Attaching happens only in
    // the next step, and only when asked.
    View root = inflater.inflate(LayoutIds2.imageButtonText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ImageButtonTextBinding.bind(root);
  }

  @NonNull
  public static ImageButtonTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The closeButton field is filled from the dismissButton id and must be an ImageButton.
      id = ResourceIds.dismissButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.messageText;
      // The messageText id must resolve to an AppCompatTextView. The same id is also used for
      // valueText in ConstraintSwitchBinding.
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ImageButtonTextBinding((FrameLayout) rootView, closeButton, actionText);
    }
    // If the button is absent, id is still dismissButton, so the message names it and not
    // messageText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
