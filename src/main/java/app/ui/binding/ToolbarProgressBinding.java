/*
 * Gives typed access to a toolbar layout with a back button, title, progress bar and divider.
 * inflate builds it from LayoutIds2.toolbarProgress and passes the root to bind. bind requires all
 * five children and reports the first missing id in its lookup order. Otherwise it hands them to
 * the private constructor with the root cast to ConstraintLayout, which getRoot later returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ToolbarProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow bind's lookup order rather than the field order. divider is typed only as
   * View, so any View argument fits there without a compile error.
   */
  private ToolbarProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView titleText,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull View divider) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but with parent passed in gives the root parent-based layout
    // params and returns the root itself for bind; the attach step comes after.
    View root = inflater.inflate(LayoutIds2.toolbarProgress, parent, false);
    // A null parent combined with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarProgressBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first required one that is missing leaves the block
    // and its id is reported.
    int id;
    missingId: {
      // If both titleText and divider are missing, the message names titleText, because lookups
      // stop at the first null in this order.
      id = ResourceIds.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ToolbarProgressBinding((ConstraintLayout) rootView, backButton, titleText,
          progressBar, toolbar, divider);
    }
    // Reached only through a break, with id set to the required id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
