/*
 * Binds a layout made of a single FrameLayout and exposes that root twice, through getRoot and as
 * titleContainer. inflate creates it from LayoutIds2.frameLayout, and bind only checks and casts
 * the root; it makes no child lookups.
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

public final class FrameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout titleContainer;

  private FrameLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // titleContainer is the root itself, not a child, so both fields reference the same object; a
    // root that is not a FrameLayout throws ClassCastException here.
    FrameLayout titleContainer = (FrameLayout) rootView;

    return new FrameLayoutBinding((FrameLayout) rootView, titleContainer);
  }

  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.frameLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
