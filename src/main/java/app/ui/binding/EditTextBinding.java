/*
 * Collects eight child views of a LinearLayout-rooted layout: a button, two images, a divider, an
 * edit field and three text views. inflate creates the tree and delegates to bind, which checks
 * the children one by one in declaration order. It aborts on the first absent one, so a binding
 * never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class EditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private EditTextBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull View divider,
      @NonNull EditText editText, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.button = button;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.divider = divider;
    this.editText = editText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the inflated layout's own root, not parent, because attachToRoot is false. When
    // attachToParent is true, root is then added as the last child of parent.
    View root = inflater.inflate(app.resources.LayoutIds2.y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    // Every path into the error branch has first set id to the id of the failing lookup.
    int id;
    missingId: {
      id = app.resources.ResourceIds.m0;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.D0;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.K1;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.U2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The lookup result is assigned to EditText. If a view with this id exists but is of another
      // type, a ClassCastException is thrown here rather than the missing-view error.
      id = app.resources.ResourceIds.M6;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.mk;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.Bl;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.Cl;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast to LinearLayout is checked only after all eight children have been found.
      return new EditTextBinding((LinearLayout) rootView, button, leftImage, rightImage, divider,
          editText, titleText, subtitleText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
