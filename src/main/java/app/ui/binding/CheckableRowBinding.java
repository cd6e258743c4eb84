/*
 * Gives typed access to the four text views and the checkbox of a ConstraintLayout-rooted row.
 * inflate builds the row from its layout resource and passes it to bind; callers who already hold
 * the view tree call bind directly. bind finds every child before it builds the object, so all
 * five fields of a returned instance are non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class CheckableRowBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView mainText;

  @NonNull
  public final AppCompatCheckBox optionCheck;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView valueText;

  private CheckableRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView mainText,
      @NonNull AppCompatCheckBox optionCheck, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.mainText = mainText;
    this.optionCheck = optionCheck;
    this.priceText = priceText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can take layout params from it
    // without adding the view. Attaching is done separately below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds2.checkableRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableRowBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so a break out of the labeled block can still name
    // the view that was missing.
    int id;
    missingId: {
      id = ResourceIds.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.mainText;
      AppCompatTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = ResourceIds.optionCheck;
      AppCompatCheckBox optionCheck = ViewBindings.findChildViewById(rootView, id);
      if (optionCheck == null) {
        break missingId;
      }

      id = ResourceIds.priceText;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after every lookup has succeeded.
      return new CheckableRowBinding((ConstraintLayout) rootView, detailText, mainText, optionCheck,
          priceText, valueText);
    }
    // Reached only through a break. The first missing view in lookup order is reported: a row
    // lacking both mainText and priceText fails on mainText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
