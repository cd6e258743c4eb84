/*
 * Wraps a layout whose root is itself a TextView, so the binding has no child fields and bind only
 * checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;


public final class TextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TextViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources.LayoutIds2.z0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding bind(@NonNull View rootView) {
    // Checked explicitly because there are no child lookups that would otherwise touch rootView.
    // The cast below throws ClassCastException for any root that is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextViewBinding((TextView) rootView);
  }
}
