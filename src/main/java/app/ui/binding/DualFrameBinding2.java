/*
 * Binds a LinearLayout-rooted layout with two frames, where the left frame is optional and the
 * right one is required. bind returns a binding with a null leftFrame when that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class DualFrameBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * May be null, so callers must check it before use; bind stores whatever the lookup returns
   * without validating it.
   */
  @Nullable
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  private DualFrameBinding2(@NonNull LinearLayout rootView, @Nullable FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualFrameBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources.LayoutIds2.d2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualFrameBinding2 bind(@NonNull View rootView) {
    int id;
    // Only the right frame's lookup sets id, so the error below can only ever name that id; the
    // left frame's absence never reaches it.
    missingId: {
      // Optional view: may be absent from the layout.
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.eb);

      id = app.resources.ResourceIds.fb;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      return new DualFrameBinding2((LinearLayout) rootView, leftFrame, rightFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
