/*
 * Binds the loading layout, a ConstraintLayout with a message TextView, a ProgressBar and a title
 * TextView, all required. inflate builds LayoutIds2.loading and hands its root to bind, which
 * either returns a complete holder or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class LoadingBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  /**
   * Looked up by ResourceIds.titleText, the id RecyclerListBinding2 uses for its tvEmpty view.
   */
  @NonNull
  public final TextView title;

  private LoadingBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView message,
      @NonNull ProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Order is message, progress, title; with message present and progress absent, the thrown text
    // names ResourceIds.progress and title is not searched.
    missingId: {
      id = ResourceIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three views exist; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new LoadingBinding2((ConstraintLayout) rootView, message, progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only lends layout parameters; attaching is left to addView
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
