/*
 * Gives typed access to seven child views of a layout rooted in a ConstraintLayout. Both inflate
 * overloads build the tree and pass it to bind. bind looks the children up by id in a fixed order
 * and constructs the binding only if every one is found; otherwise it throws, naming the first id
 * it could not find.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ConstraintButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tertiaryText;

  private ConstraintButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull AppCompatImageView imageView, @NonNull TextView primaryText,
      @NonNull View separator, @NonNull TextView secondaryText, @NonNull ImageView icon,
      @NonNull TextView tertiaryText) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.primaryText = primaryText;
    this.separator = separator;
    this.secondaryText = secondaryText;
    this.icon = icon;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to derive LayoutParams from, so the caller
    // must supply them when adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching happens separately so that
    // root stays the inflated view. attachToParent true needs a non-null parent, since addView is
    // then called on it.
    View root = inflater.inflate(app.resources.LayoutIds2.Y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was missing. For
    // example, if the image view is absent, id holds ResourceIds.R2 and the later lookups are
    // skipped.
    missingId: {
      id = app.resources.ResourceIds.m2;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.R2;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.wh;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.Nk;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.Vk;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.tn;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.un;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, even when
      // every child was found.
      return new ConstraintButtonBinding((ConstraintLayout) rootView, button, imageView,
          primaryText, separator, secondaryText, icon, tertiaryText);
    }
    // Reached only by a break. getResourceName turns the int into a readable resource name and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
