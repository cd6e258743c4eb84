/*
 * Binds the frame_with_loading layout, whose FrameLayout root holds an image child and a loading
 * child that is itself bound as a LoadingBinding4. inflate builds the layout and calls bind. bind
 * checks image, then loading, before handing the loading subtree to LoadingBinding4.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class FrameWithLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * A nested holder rather than a view; the loading child's own root is reached through
   * loadingBinding.getRoot().
   */
  @NonNull
  public final LoadingBinding4 loadingBinding;

  private FrameWithLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull LoadingBinding4 loadingBinding) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.loadingBinding = loadingBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameWithLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.frame_with_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameWithLoadingBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and ends in the exception below.
    int id;
    missingId: {
      id = ResourceIds.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.loading;
      // Looked up as a plain View because LoadingBinding4.bind does its own cast and lookup on it.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // If the loading child lacks progress_bar, LoadingBinding4.bind throws its own exception
      // naming progress_bar, and the id held here is never reported.
      LoadingBinding4 loadingBinding = LoadingBinding4.bind(loadingView);

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FrameWithLoadingBinding((FrameLayout) rootView, imageView, loadingBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
