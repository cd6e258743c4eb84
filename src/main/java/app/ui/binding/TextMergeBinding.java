/*
 * Binds two TextViews that a layout adds directly into a caller's parent: inflate inflates
 * LayoutIds2.textMerge into parent and binds parent itself. Both views are required, and the root
 * is kept as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class TextMergeBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view was passed to bind; no cast is applied, so any
   * View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buttonTitle;

  @NonNull
  public final TextView transationMessage;

  private TextMergeBinding(@NonNull View rootView, @NonNull TextView buttonTitle,
      @NonNull TextView transationMessage) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
    this.transationMessage = transationMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextMergeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Uses the same primaryText and secondaryText ids as TextPairBinding2; a failure at the second
    // lookup names ResourceIds.secondaryText.
    missingId: {
      id = ResourceIds.primaryText;
      TextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      TextView transationMessage = ViewBindings.findChildViewById(rootView, id);
      if (transationMessage == null) {
        break missingId;
      }

      return new TextMergeBinding(rootView, buttonTitle, transationMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextMergeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must exist because the inflated views are attached to it and it then becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent; bind then searches parent's
    // descendants for the two ids.
    inflater.inflate(LayoutIds2.textMerge, parent);
    return bind(parent);
  }
}
