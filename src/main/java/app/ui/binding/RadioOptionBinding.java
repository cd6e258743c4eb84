/*
 * Binds a radio-option layout rooted in a FrameLayout: two LinearLayout option rows, one radio
 * button and a label. inflate creates the tree and passes it to bind, which resolves the four
 * children in declaration order. bind returns a binding only when all four children resolve, and
 * otherwise throws a NullPointerException naming the first absent id. getRoot returns the
 * FrameLayout held in the root field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class RadioOptionBinding implements ViewBinding {

  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout optionOne;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final LinearLayout optionTwo;

  @NonNull
  public final TextView label;

  private RadioOptionBinding(
      FrameLayout root,
      LinearLayout optionOne,
      RadioButton radio,
      LinearLayout optionTwo,
      TextView label) {
    this.root = root;
    this.optionOne = optionOne;
    this.radio = radio;
    this.optionTwo = optionTwo;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RadioOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root. The
    // explicit addView below then attaches it when requested, and it needs a non-null parent.
    View root = inflater.inflate(LayoutIds2.radioOption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return RadioOptionBinding.bind(root);
  }

  @NonNull
  public static RadioOptionBinding bind(@NonNull View rootView) {
    // The labeled block acts as a single exit: each failed lookup breaks out with id already set
    // to the failing id.
    int id;
    missingId: {
      id = ResourceIds.optionOne;
      LinearLayout optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = ResourceIds.radio;
      // The lone radio button sits apart from both option rows. Whether it is nested inside one of
      // them is not checked, since the lookup searches under the root.
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = ResourceIds.optionTwo;
      LinearLayout optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      // The optionLabel id feeds the label field.
      id = ResourceIds.optionLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or it throws ClassCastException.
      return new RadioOptionBinding((FrameLayout) rootView, optionOne, radio, optionTwo, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With optionOne found and radio absent, the message names the radio id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
