/*
 * Binds a row layout whose root is a LinearLayout to its text field, its icon and its submit
 * button. inflate creates the tree and passes it to bind. bind looks up the three views in a fixed
 * order and throws on the first one that is absent, so the result never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class InputRowBinding implements ViewBinding {

  /**
   * The root view of this binding.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button submitButton;

  private InputRowBinding(@NonNull LinearLayout root, @NonNull AppCompatEditText inputField,
      @NonNull ImageView iconImage, @NonNull Button submitButton) {
    this.root = root;
    this.inputField = inputField;
    this.iconImage = iconImage;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InputRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row itself rather than the parent; the parent is
    // used only for layout parameters unless attachToParent asks for the addView below.
    View root = inflater.inflate(LayoutIds2.InputRowBinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputRowBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // Assigning the result to an AppCompatEditText casts the found view. A view of another type
      // under etInput throws ClassCastException here, not the NullPointerException used for
      // missing views.
      id = ResourceIds.etInput;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.imgIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.submitBtnInput;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a tree with a different root type throws
      // ClassCastException even when all three children are found.
      return new InputRowBinding((LinearLayout) rootView, inputField, iconImage, submitButton);
    }
    // id names the first lookup that returned null, because each check breaks before the next id
    // is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
