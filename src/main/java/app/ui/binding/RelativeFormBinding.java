/*
 * Wraps the form layout inflated from LayoutIds2.frame_form_stock. It has a RelativeLayout root,
 * two text inputs with their TextInputLayouts and RelativeLayouts, an image, a title, a separator
 * and up to four labels. inflate builds the tree and passes it to bind, which checks nine required
 * children in a fixed order and stops at the first missing one with a NullPointerException naming
 * it. The four labels are looked up with no check after all required views are found, so those
 * fields may be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputLayout;

public final class RelativeFormBinding implements ViewBinding {
  public final AppCompatEditText firstInput;
  public final TextInputLayout firstInputLayout;
  /**
   * Like secondLabel, thirdLabel and fourthLabel, this is null when its id is not found under the
   * root; bind does not fail for it.
   */
  public final TextView firstLabel;
  public final RelativeLayout firstLayout;
  public final ImageView formImage;
  public final TextView formTitle;
  public final TextView fourthLabel;
  private final RelativeLayout rootView;
  public final AppCompatEditText secondInput;
  public final TextInputLayout secondInputLayout;
  public final TextView secondLabel;
  public final RelativeLayout secondLayout;
  public final View separator;
  public final TextView thirdLabel;

  /**
   * formTitle and the four labels are adjacent TextView parameters, and the inputs, input layouts
   * and layouts come in same-typed pairs. An argument swap in bind therefore compiles but binds
   * the wrong view.
   */
  private RelativeFormBinding(
      RelativeLayout rootView,
      View separator,
      AppCompatEditText firstInput,
      AppCompatEditText secondInput,
      ImageView formImage,
      RelativeLayout firstLayout,
      RelativeLayout secondLayout,
      TextInputLayout firstInputLayout,
      TextInputLayout secondInputLayout,
      TextView formTitle,
      TextView firstLabel,
      TextView secondLabel,
      TextView thirdLabel,
      TextView fourthLabel) {
    this.rootView = rootView;
    this.separator = separator;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.formImage = formImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.formTitle = formTitle;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  public static RelativeFormBinding bind(View rootView) {
    int id = ResourceIds.separator;
    // The separator is kept as a plain View with no cast, so any widget type at that id is
    // accepted.
    View separator = ViewBindings.findChildViewById(rootView, id);
    if (separator != null) {
      id = ResourceIds.first_input;
      // Both inputs are cast to AppCompatEditText, so the view at each id must be that class or a
      // subclass, or the cast throws ClassCastException.
      AppCompatEditText firstInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstInput != null) {
        id = ResourceIds.second_input;
        AppCompatEditText secondInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        if (secondInput != null) {
          id = ResourceIds.form_image;
          ImageView formImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
          if (formImage != null) {
            id = ResourceIds.first_layout;
            RelativeLayout firstLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstLayout != null) {
              id = ResourceIds.second_layout;
              RelativeLayout secondLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
              if (secondLayout != null) {
                id = ResourceIds.first_input_layout;
                TextInputLayout firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                if (firstInputLayout != null) {
                  id = ResourceIds.second_input_layout;
                  TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                  if (secondInputLayout != null) {
                    id = ResourceIds.form_title;
                    TextView formTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (formTitle != null) {
                      // The labels are optional in this layout
                      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.first_label);
                      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.second_label);
                      TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.third_label);
                      TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.fourth_label);
                      // The label lookups cannot end this path. Because they do not assign id,
                      // form_title is the last id that the throw below can report.
                      return new RelativeFormBinding((RelativeLayout) rootView, separator, firstInput, secondInput, formImage, firstLayout, secondLayout, firstInputLayout, secondInputLayout, formTitle, firstLabel, secondLabel, thirdLabel, fourthLabel);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if separator and both inputs resolve but form_image is missing, id holds
    // ResourceIds.form_image here, and nothing after it is looked up, including the labels.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static RelativeFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.frame_form_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
