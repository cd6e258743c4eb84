/*
 * Wraps an already inflated header item view and gives typed access to its icon, subtitle and
 * title. bind finds the three children by id, stops at the first one that is missing and reports
 * its resource name. Otherwise it passes them to the private constructor with the root cast to
 * ConstraintLayout. There is no inflate method here, so the caller supplies the view, and getRoot
 * hands that same view back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImageView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first required one that is missing leaves the block
    // and its id is reported.
    int id;
    missingId: {
      // Checked in the order icon, subtitle, title; if more than one is missing, the first in this
      // order is the one named.
      id = ResourceIds.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = ResourceIds.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = ResourceIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ItemHeaderBinding((ConstraintLayout) rootView, iconImageView, subtitleTextView,
          titleTextView);
    }
    // Only a break leads here, and id then holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
