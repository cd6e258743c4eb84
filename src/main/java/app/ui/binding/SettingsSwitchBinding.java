/*
 * Binds a settings row rooted in a ConstraintLayout. The row holds an image, a button, a title, a
 * divider, a subtitle, a switch and a caption. inflate creates the tree and calls bind, which
 * resolves these seven children in a fixed order and stops at the first absent one. A missing
 * child makes bind throw a NullPointerException with its resource name, so a returned binding
 * never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class SettingsSwitchBinding implements ViewBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final View divider;

  /**
   * Parameters follow the lookup order in bind, so reordering lookups means reordering these
   * arguments too.
   */
  private SettingsSwitchBinding(
      ConstraintLayout rootView,
      ImageView image,
      Button button,
      TextView title,
      View divider,
      TextView subtitle,
      SwitchCompat toggle,
      TextView caption) {
    this.rootView = rootView;
    this.image = image;
    this.button = button;
    this.title = title;
    this.divider = divider;
    this.subtitle = subtitle;
    this.toggle = toggle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSwitchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment, if requested, happens in the
    // next step.
    View root = inflater.inflate(LayoutIds2.settingsSwitch, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws at this call.
      parent.addView(root);
    }
    return SettingsSwitchBinding.bind(root);
  }

  @NonNull
  public static SettingsSwitchBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the error path can report which one failed.
    int id;
    missingId: {
      id = ResourceIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      // The divider is typed as a plain View, so any widget under that id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.toggle;
      // The toggle id must resolve to a SwitchCompat. A plain Switch or another widget under this
      // id fails the assignment.
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ResourceIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SettingsSwitchBinding((ConstraintLayout) rootView, image, button, title, divider, subtitle,
          toggle, caption);
    }
    // For example, if image, button and title resolve but the divider does not, the message names
    // ResourceIds.divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
