/*
 * Wraps a layout whose root is a FrameLayout with no child views bound. Construction only checks
 * the root and casts it. inflate forwards to inflateWithParent with no parent and no attaching,
 * which in turn inflates and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds2;

public final class FrameBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  private FrameBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates the root without parent-derived layout params.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static FrameBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FrameBinding.bind(root);
  }

  @NonNull
  public static FrameBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not a FrameLayout makes this cast throw ClassCastException.
    return new FrameBinding((FrameLayout) rootView);
  }
}
