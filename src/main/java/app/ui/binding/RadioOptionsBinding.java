/*
 * Gives typed access to a layout with a header view, a button, a constraint container, two images
 * and two radio buttons. inflate builds the tree from its layout resource and passes it to bind,
 * which resolves the seven children in order and creates the binding once all of them are found.
 * bind can also be given a tree inflated by other code, and any absent child stops it with an
 * exception that names that child's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.R;

public final class RadioOptionsBinding implements ViewBinding {
  /**
   * Reached only through getRoot; the cast in bind makes it a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so the layout may use any view class under this id without breaking
   * the binding.
   */
  @NonNull
  public final View header;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  private RadioOptionsBinding(@NonNull LinearLayout rootView, @NonNull View header,
      @NonNull Button button, @NonNull ConstraintLayout container, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull RadioButton radioOne, @NonNull RadioButton radioTwo) {
    this.rootView = rootView;
    this.header = header;
    this.button = button;
    this.container = container;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent while attachment is left to the flag; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds2.S2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each null check breaks out of this block past the return, so id names the first missing
    // child.
    missingId: {
      id = R.id.w0;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.n1;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Another binding uses this id for a plain View; here the view must be a ConstraintLayout or
      // a subclass, or the assignment cast throws ClassCastException.
      id = R.id.A4;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.L8;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.M8;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.re;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.se;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      // The argument order must match the constructor, because the two ImageView and the two
      // RadioButton arguments could be swapped without any type error.
      return new RadioOptionsBinding((LinearLayout) rootView, header, button, container, imageOne,
          imageTwo, radioOne, radioTwo);
    }
    // If the header is present but R.id.n1 is absent, id is R.id.n1 and its full resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
