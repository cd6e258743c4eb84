/*
 * Wraps the empty layout, whose LinearLayout root has no child views to resolve, so bind only
 * checks that a root was given and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds2;

public final class EmptyLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  private EmptyLayoutBinding(
      LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static EmptyLayoutBinding bind(View rootView) {
    // There is no id to report, so a null root is rejected with the message rootView; a non-null
    // root of another type fails the cast instead.
    if (rootView != null) {
      return new EmptyLayoutBinding((LinearLayout) rootView);
    }
    throw new NullPointerException("rootView");
  }

  public static EmptyLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
