/*
 * Binds the parts of a text-entry block held in a LinearLayout root: an image, an action button, a
 * frame container, an edit field, a TextInputLayout and a label. inflate creates the tree and
 * calls bind, which looks the six children up by id in a fixed order. It either returns a fully
 * populated binding or throws, naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;


public final class TextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatEditText editText;

  /**
   * inputLayout and editText are found by separate lookups from the root, so the binding never
   * checks that one sits inside the other.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView label;

  private TextInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull Button actionButton, @NonNull FrameLayout container,
      @NonNull AppCompatEditText editText, @NonNull TextInputLayout inputLayout,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.container = container;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout parameters keeps root as the inflated view, which bind needs
    // because it casts the root to LinearLayout.
    View root = inflater.inflate(app.resources.LayoutIds2.T3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = app.resources.ResourceIds.q0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.T1;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.r4;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.X6;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Assigning the result to TextInputLayout casts it, so a view with this id of another class
      // throws ClassCastException instead of the missing-view error.
      id = app.resources.ResourceIds.xj;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.ek;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new TextInputBinding((LinearLayout) rootView, imageView, actionButton, container,
          editText, inputLayout, label);
    }
    // Resolves the int id to a resource name for the message. The exception type is
    // NullPointerException even though the cause is a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
