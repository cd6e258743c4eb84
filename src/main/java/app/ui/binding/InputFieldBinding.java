/*
 * Binds an existing view tree to typed fields for an edit text and its text input layout. There is
 * no inflate method here, so callers must obtain the tree themselves and call bind on it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.R;

public final class InputFieldBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind does not cast the root, so a root of any view class is
   * accepted.
   */
  @NonNull
  private final View rootView;

  /**
   * Not looked up by id: bind passes the root view itself here, so separator and getRoot return
   * the same object.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  private InputFieldBinding(@NonNull View rootView, @NonNull View separator,
      @NonNull AppCompatEditText editText, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.separator = separator;
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Only the two children are checked; a failed lookup breaks out of this block with id left at
    // that child.
    missingId: {
      id = R.id.S6;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tj;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root is passed twice, filling both rootView and separator.
      return new InputFieldBinding(rootView, rootView, editText, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
