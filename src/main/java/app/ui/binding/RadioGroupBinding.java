/*
 * Binds the option-picker layout: a LinearLayout root with a title, a RadioGroup and four
 * RadioButtons, exposed as typed public fields. inflate creates the tree from its layout resource
 * and passes the root to bind. bind fetches each child by id in a fixed order and builds the
 * binding only when all six are found; otherwise it throws, naming the first absent id. getRoot
 * returns the same LinearLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioGroupBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.RadioButton firstOptionButton;

  @NonNull
  public final android.widget.RadioButton secondOptionButton;

  @NonNull
  public final android.widget.RadioButton thirdOptionButton;

  @NonNull
  public final android.widget.RadioButton fourthOptionButton;

  @NonNull
  public final android.widget.RadioGroup optionsGroup;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Only bind calls this, after every lookup has succeeded, so the fields are never null once set.
   */
  private RadioGroupBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.RadioButton firstOptionButton, @NonNull android.widget.RadioButton secondOptionButton,
      @NonNull android.widget.RadioButton thirdOptionButton, @NonNull android.widget.RadioButton fourthOptionButton,
      @NonNull android.widget.RadioGroup optionsGroup, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.firstOptionButton = firstOptionButton;
    this.secondOptionButton = secondOptionButton;
    this.thirdOptionButton = thirdOptionButton;
    this.fourthOptionButton = fourthOptionButton;
    this.optionsGroup = optionsGroup;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through: the inflater gets false so it only borrows layout
    // parameters from parent, and the addView below does the attaching. With attachToParent false,
    // parent is never touched and may be null.
    View root = inflater.inflate(app.resources.LayoutIds2.radioGroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the missing
    // view. The order decides what is reported: if both thirdOptionButton and titleText are
    // absent, the third button is named because it is checked before the title.
    missingId: {
      id = app.resources.ResourceIds.firstOptionButton;
      android.widget.RadioButton firstOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.secondOptionButton;
      android.widget.RadioButton secondOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.thirdOptionButton;
      android.widget.RadioButton thirdOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.fourthOptionButton;
      android.widget.RadioButton fourthOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthOptionButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.optionsGroup;
      android.widget.RadioGroup optionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionsGroup == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.titleText;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a LinearLayout.
      return new RadioGroupBinding((android.widget.LinearLayout) rootView, firstOptionButton, secondOptionButton, thirdOptionButton, fourthOptionButton, optionsGroup, titleText);
    }
    // id still holds the constant set just before the failed lookup, and getResourceName makes it
    // readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
