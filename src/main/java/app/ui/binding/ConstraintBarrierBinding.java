/*
 * Gives typed access to the children of a ConstraintLayout row: a Barrier, a Guideline, two images
 * and three text views. inflate builds the tree, optionally attaches it, and passes the root to
 * bind. bind requires all seven children, the layout helpers included, and fails on the first one
 * absent by naming its id. The object only stores the references it was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class ConstraintBarrierBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that positions other children without drawing anything, but it is
   * still a required lookup, so removing it from the layout makes bind throw.
   */
  public final Barrier barrierStart;

  public final ImageView contentImage;

  public final TextView contentTextPrimary;

  public final TextView contentTextSecondary;

  public final ImageView contentTrailing;

  public final TextView dateText;

  /**
   * Also a non-drawing positioning helper and required in the same way as the barrier.
   */
  public final Guideline leftGuideline;

  private ConstraintBarrierBinding(ConstraintLayout rootView,
      Barrier barrierStart, ImageView contentImage,
      TextView contentTextPrimary, TextView contentTextSecondary,
      ImageView contentTrailing, TextView dateText,
      Guideline leftGuideline) {
    this.rootView = rootView;
    this.barrierStart = barrierStart;
    this.contentImage = contentImage;
    this.contentTextPrimary = contentTextPrimary;
    this.contentTextSecondary = contentTextSecondary;
    this.contentTrailing = contentTrailing;
    this.dateText = dateText;
    this.leftGuideline = leftGuideline;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintBarrierBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent contributes layout params only; a null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(LayoutIds.constraint_barrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConstraintBarrierBinding bind(View rootView) {
    int id;
    // Each id is recorded before its lookup, so after a break id identifies the first missing
    // child, e.g. content_trailing when every earlier child was found.
    missingId: {
      id = ResourceIds.barrier_start;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = ResourceIds.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = ResourceIds.content_text_primary;
      TextView contentTextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (contentTextPrimary == null) {
        break missingId;
      }

      id = ResourceIds.content_text_secondary;
      TextView contentTextSecondary = ViewBindings.findChildViewById(rootView, id);
      if (contentTextSecondary == null) {
        break missingId;
      }

      id = ResourceIds.content_trailing;
      ImageView contentTrailing = ViewBindings.findChildViewById(rootView, id);
      if (contentTrailing == null) {
        break missingId;
      }

      id = ResourceIds.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ConstraintBarrierBinding((ConstraintLayout) rootView, barrierStart, contentImage,
          contentTextPrimary, contentTextSecondary, contentTrailing, dateText, leftGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
