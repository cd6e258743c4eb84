/*
 * Gives typed access to the nine required children of a list row whose root is a LinearLayout: a
 * check box, an image, an inner LinearLayout and six text views. inflate creates the row,
 * optionally attaches it to a parent, then calls bind. bind resolves each child by id in the
 * declared order and stops at the first one missing, reporting that id in a NullPointerException.
 * Nothing is looked up again after construction, so the fields always refer to the views found
 * when the row was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class CheckBoxRowBinding implements ViewBinding {
  /**
   * Held as LinearLayout so that getRoot can return the concrete type without a cast at call
   * sites.
   */
  private final LinearLayout rootView;

  public final CheckBox checkBox;

  /**
   * Looked up under the row_image id; the three fields that follow use row_content_layout,
   * row_text_primary and row_text_secondary.
   */
  public final ImageView contentImage;

  public final LinearLayout contentLayout;

  public final TextView contentTextPrimary;

  public final TextView contentTextSecondary;

  /**
   * This field and the three below come from the text_units_count, text_units_name,
   * text_value_currency and text_value_unit ids.
   */
  public final TextView textUnitsCount;

  public final TextView textUnitsName;

  public final TextView textValueCurrency;

  public final TextView textValueUnit;

  private CheckBoxRowBinding(LinearLayout rootView, CheckBox checkBox,
      ImageView contentImage, LinearLayout contentLayout,
      TextView contentTextPrimary, TextView contentTextSecondary,
      TextView textUnitsCount, TextView textUnitsName,
      TextView textValueCurrency, TextView textValueUnit) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentImage = contentImage;
    this.contentLayout = contentLayout;
    this.contentTextPrimary = contentTextPrimary;
    this.contentTextSecondary = contentTextSecondary;
    this.textUnitsCount = textUnitsCount;
    this.textUnitsName = textUnitsName;
    this.textValueCurrency = textValueCurrency;
    this.textValueUnit = textValueUnit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CheckBoxRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using the parent for layout
    // params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.check_box_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckBoxRowBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break happens it names the view that was
    // missing; e.g. if check_box and row_image resolve but row_content_layout does not, that id
    // ends up in the message.
    missingId: {
      id = ResourceIds.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.row_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = ResourceIds.row_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.row_text_primary;
      TextView contentTextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (contentTextPrimary == null) {
        break missingId;
      }

      id = ResourceIds.row_text_secondary;
      TextView contentTextSecondary = ViewBindings.findChildViewById(rootView, id);
      if (contentTextSecondary == null) {
        break missingId;
      }

      id = ResourceIds.text_units_count;
      TextView textUnitsCount = ViewBindings.findChildViewById(rootView, id);
      if (textUnitsCount == null) {
        break missingId;
      }

      id = ResourceIds.text_units_name;
      TextView textUnitsName = ViewBindings.findChildViewById(rootView, id);
      if (textUnitsName == null) {
        break missingId;
      }

      id = ResourceIds.text_value_currency;
      TextView textValueCurrency = ViewBindings.findChildViewById(rootView, id);
      if (textValueCurrency == null) {
        break missingId;
      }

      id = ResourceIds.text_value_unit;
      TextView textValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (textValueUnit == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if the
      // row root is not a LinearLayout.
      return new CheckBoxRowBinding((LinearLayout) rootView, checkBox, contentImage, contentLayout,
          contentTextPrimary, contentTextSecondary, textUnitsCount, textUnitsName,
          textValueCurrency, textValueUnit);
    }
    // Runs only after a break, with id still set to the missing view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
