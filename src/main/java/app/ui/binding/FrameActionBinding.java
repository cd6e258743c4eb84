/*
 * Binds a FrameLayout holding a required button, image and label. inflate() creates it from
 * LayoutIds2.frame_action and delegates to bind(). bind() resolves the three children in turn and
 * throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class FrameActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  private FrameActionBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull ImageView image, @NonNull TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(LayoutIds2.frame_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run button, image, label; a layout lacking both image and label reports
      // action_image, the earlier one.
      id = ResourceIds.action_button;
      // The generic result is cast to Button here, so a view of another type at this id throws
      // ClassCastException rather than the missing-id message.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.action_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.action_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three children are found, so a wrong root type
      // shows up only once the children exist.
      return new FrameActionBinding((FrameLayout) rootView, button, image, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
