/*
 * Binds a form screen with an input field, a toggle, three rows and several labels, plus one
 * optional note. inflate() creates it from LayoutIds2.linear_form and calls bind(). bind() checks
 * eleven required views in a fixed order and throws a NullPointerException naming the first one
 * absent. The note is fetched without a check and may be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class LinearFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final EditText input;

  /**
   * Filled from the view with id ResourceIds.back_button.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView number;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView description;

  /**
   * Null whenever the layout has no form_note view, so callers must check before use.
   */
  @Nullable
  public final TextView note;

  private LinearFormBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout container, @NonNull RelativeLayout firstRow,
      @NonNull EditText input, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull TextView number, @NonNull RelativeLayout secondRow,
      @NonNull RelativeLayout thirdRow, @NonNull SwitchCompat toggle,
      @NonNull TextView description, @Nullable TextView note) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.firstRow = firstRow;
    this.input = input;
    this.icon = icon;
    this.label = label;
    this.number = number;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.toggle = toggle;
    this.description = description;
    this.note = note;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.linear_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups assign id first, so after a break id names the earliest missing view; a layout
      // missing both input and toggle reports input.
      id = ResourceIds.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.back_button;
      // ImageButton is a subclass of ImageView, so either widget at back_button passes this
      // assignment.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.form_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.form_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.form_number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The three rows must each be RelativeLayouts; another layout type at these ids throws
      // ClassCastException.
      id = ResourceIds.first_row;
      RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ResourceIds.second_row;
      RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ResourceIds.third_row;
      RelativeLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = ResourceIds.form_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.form_toggle;
      // Assigning to SwitchCompat requires that widget class at form_toggle.
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ResourceIds.form_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Not required; may be null
      TextView note = ViewBindings.findChildViewById(rootView, ResourceIds.form_note);

      // label, number and description are all TextViews and the three rows are all
      // RelativeLayouts, so swapping any of them in this call still compiles but binds the wrong
      // views.
      return new LinearFormBinding((LinearLayout) rootView, button, container, firstRow,
          input, icon, label, number, secondRow, thirdRow, toggle, description, note);
    }
    // Reached only by a break, never for the optional note, because its lookup does not touch id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
