/*
 * Binds four image views that are inflated directly into a caller-supplied parent, so the
 * binding's root is that parent rather than a view of its own. inflate checks the parent, inflates
 * into it and binds against it. bind then requires all four images and throws, naming the first id
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class QuadImageBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  private QuadImageBinding(@NonNull View rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked up front because the layout is inflated into parent, and parent is then the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is not needed,
    // since bind is called on parent directly.
    inflater.inflate(app.resources.LayoutIds2.v3, parent);
    return bind(parent);
  }

  @NonNull
  public static QuadImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = app.resources.ResourceIds.rd;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.sd;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.td;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.ud;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      return new QuadImageBinding(rootView, imageView1, imageView2, imageView3, imageView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
