/*
 * Wraps the label layout, a LinearLayout root holding one required TextView; inflate builds the
 * tree from LayoutIds2.label and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class LabelBinding implements ViewBinding {
  public final TextView labelText;
  private final LinearLayout rootView;

  private LabelBinding(
      LinearLayout rootView,
      TextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * Resolves label_text once; a null result throws NullPointerException naming label_text, and
   * only after success is the root cast to LinearLayout.
   */
  public static LabelBinding bind(View rootView) {
    int id = ResourceIds.label_text;
    TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelText != null) {
      return new LabelBinding((LinearLayout) rootView, labelText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Passing false keeps the returned view as the layout root itself; parent must be non-null when
   * attachToParent is true.
   */
  public static LabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
