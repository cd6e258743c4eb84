/*
 * Gives typed access to the children of one LinearLayout-rooted layout: an image, a button, a text
 * input, a separator and a caption. The inflate method creates the layout and delegates to bind.
 * bind resolves the five children by id, stops at the first one that is absent and reports its
 * name in a NullPointerException. A returned binding therefore holds a non-null reference in every
 * field.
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

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class EditInputBinding implements ViewBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final TextView caption;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View separator;

  @NonNull
  private final LinearLayout rootView;

  private EditInputBinding(
      LinearLayout rootView,
      ImageView image,
      Button button,
      EditText input,
      View separator,
      TextView caption) {
    this.rootView = rootView;
    this.image = image;
    this.button = button;
    this.input = input;
    this.separator = separator;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.editInput, parent, false);
    // The root is added to parent only on request, and a null parent with attachToParent true
    // throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return EditInputBinding.bind(root);
  }

  @NonNull
  public static EditInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image field is filled from the closeButton id, and lookups run in this order. If both
      // this view and the caption are absent, only the closeButton id appears in the error.
      id = ResourceIds.closeButton;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.inputField;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      // The separator is held as a plain View, so any widget type under the divider id is
      // accepted.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new EditInputBinding((LinearLayout) rootView, image, button, input, separator, caption);
    }
    // getResourceName turns the numeric id left from the failed lookup into its readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
