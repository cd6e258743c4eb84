/*
 * Binds a LinearLayout that holds a toolbar, a back button, a divider and three radio buttons.
 * inflate builds the tree from the layout resource and passes it to bind. bind requires all six
 * children in order and stores them through the private constructor; the binding keeps references
 * only and sets no checked state on the options.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class RadioOptionsBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Typed as plain View, so bind accepts any view class under divider_view.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RadioButton firstOption;

  @NonNull
  public final RadioButton secondOption;

  @NonNull
  public final RadioButton thirdOption;

  @NonNull
  public final Toolbar toolbar;

  private RadioOptionsBinding2(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull View dividerView, @NonNull RadioButton firstOption,
      @NonNull RadioButton secondOption, @NonNull RadioButton thirdOption,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dividerView = dividerView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation, so only layout parameters come from the parent; addView
    // adds the root below when asked, and the parent must then not be null.
    View root = inflater.inflate(LayoutIds2.radio_options2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // backButton is looked up under the navigation_button id.
      id = ResourceIds.navigation_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The three options are separate required lookups; a layout with only the first two fails at
      // third_option.
      id = ResourceIds.first_option;
      RadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = ResourceIds.second_option;
      RadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = ResourceIds.third_option;
      RadioButton thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      // Checked last, so a layout that lacks both the toolbar and an option reports the option's
      // id.
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new RadioOptionsBinding2((LinearLayout) rootView, backButton, dividerView,
          firstOption, secondOption, thirdOption, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
