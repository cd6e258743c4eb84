/*
 * Builds a typed holder for the loading layout. inflate creates the layout detached and passes its
 * root to bind, which requires a progress bar and a message text and casts the root to
 * RelativeLayout. The root is stored twice: once as the root and once as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView messageText;

  private LoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout container, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.container = container;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Inflating detached yields the layout root that bind expects. Attaching it afterwards
    // requires a non-null root.
    android.view.View root_ = inflater.inflate(LayoutIds2.loading, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast runs after progress_bar is found but before message_text is looked up. A wrong
      // root type therefore throws ClassCastException before a missing message text can be
      // reported.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ResourceIds.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LoadingBinding((RelativeLayout) rootView, progressBar, container, messageText);
    }
    // id holds the last ID assigned before the break, for example message_text when only that view
    // is missing. getResourceName turns it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
