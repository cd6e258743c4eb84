/*
 * Binds a ConstraintLayout row made of a label, a subtitle and a SwitchCompat to typed final
 * fields. inflate builds the row and passes it to bind, which returns only once all three views
 * are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class SwitchRowBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final SwitchCompat toggleSwitch;

  private SwitchRowBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView labelView,
      @NonNull TextView subtitleView, @NonNull SwitchCompat toggleSwitch) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.subtitleView = subtitleView;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the view. The explicit addView below
    // runs only for true, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds2.switchRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding2 bind(@NonNull View rootView) {
    // Tracks the latest lookup so the thrown message names the view that was missing.
    int id;
    missingId: {
      id = ResourceIds.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // A view with this id that is not a SwitchCompat ends in ClassCastException at this
      // assignment, not in the missing-view error.
      id = ResourceIds.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      return new SwitchRowBinding2((ConstraintLayout) rootView, labelView, subtitleView,
          toggleSwitch);
    }
    // If both labelView and toggleSwitch are missing, labelView is reported, because it is looked
    // up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
