/*
 * Wraps the constraint status layout, a ConstraintLayout root with a message text, an icon, a
 * title text and an optional Guideline. inflate builds the tree and hands it to bind. bind
 * requires message_text, icon_image and title_text in that order and throws NullPointerException
 * naming the first one absent, while guideline is stored even when null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ConstraintStatusBinding implements ViewBinding {
  /**
   * Null when no view with the guideline id is found under the root; callers must check before
   * use.
   */
  public final Guideline guideline;
  public final AppCompatImageView iconImage;
  public final TextView messageText;
  private final ConstraintLayout rootView;
  public final TextView titleText;

  private ConstraintStatusBinding(
      ConstraintLayout rootView,
      TextView messageText,
      AppCompatImageView iconImage,
      Guideline guideline,
      TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.iconImage = iconImage;
    this.guideline = guideline;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  public static ConstraintStatusBinding bind(View rootView) {
    int id = ResourceIds.message_text;
    TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (messageText != null) {
      id = ResourceIds.icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage != null) {
        // The guideline is optional in this layout
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, ResourceIds.guideline);
        // The guideline lookup never assigns id, so id moves straight from icon_image to
        // title_text and a missing title is reported under its own id.
        id = ResourceIds.title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          // The root is cast to ConstraintLayout last, after every required child is found.
          return new ConstraintStatusBinding((ConstraintLayout) rootView, messageText, iconImage, guideline, titleText);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static ConstraintStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.constraint_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
