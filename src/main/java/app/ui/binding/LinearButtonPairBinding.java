/*
 * Binds a LinearLayout with two buttons and a label. inflate() creates it from
 * LayoutIds2.linear_button_pair and calls bind(). bind() finds each child by id, reuses the root
 * as buttonRow, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class LinearButtonPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind() stores the root itself, so buttonRow == getRoot().
   */
  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final Button secondButton;

  private LinearButtonPairBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonRow, @NonNull Button firstButton, @NonNull TextView label,
      @NonNull Button secondButton) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.firstButton = firstButton;
    this.label = label;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearButtonPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.linear_button_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearButtonPairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is first_button, second_button, then pair_label; the earliest missing one is
      // reported.
      id = ResourceIds.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The root cast sits between the lookups, so a non-LinearLayout root whose label is also
      // missing throws ClassCastException instead of the missing-id message.
      LinearLayout buttonRow = (LinearLayout) rootView;

      id = ResourceIds.pair_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // firstButton and secondButton share a type, so swapping them in this call would compile and
      // bind the wrong buttons.
      return new LinearButtonPairBinding((LinearLayout) rootView, buttonRow, firstButton, label,
          secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
