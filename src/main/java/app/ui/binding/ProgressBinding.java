/*
 * Gives typed access to the views of the progress layout: a LinearLayout root holding a title, a
 * message, a ProgressBar, a percent text and a count text. inflate builds the view tree from its
 * layout resource and hands the root to bind. bind looks up each child by id and either returns a
 * binding holding all five or throws on the first one missing. Callers then update the screen
 * through the public fields and place the tree with getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView progressTitle;

  @NonNull
  public final android.widget.TextView progressMessage;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView progressPercent;

  @NonNull
  public final android.widget.TextView progressCount;

  /**
   * Private, so every instance comes through bind, which has already checked that none of these
   * arguments is null.
   */
  private ProgressBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.TextView progressTitle, @NonNull android.widget.TextView progressMessage,
      @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView progressPercent,
      @NonNull android.widget.TextView progressCount) {
    this.rootView = rootView;
    this.progressTitle = progressTitle;
    this.progressMessage = progressMessage;
    this.progressBar = progressBar;
    this.progressPercent = progressPercent;
    this.progressCount = progressCount;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can take layout parameters
    // from it without adding the view. Attaching, when asked for, is done by the next step, and
    // parent is dereferenced only in that case.
    View root = inflater.inflate(app.resources.LayoutIds2.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = app.resources.ResourceIds.progressTitle;
      android.widget.TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.progressMessage;
      android.widget.TextView progressMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.progressBar;
      android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.progressPercent;
      android.widget.TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.progressCount;
      android.widget.TextView progressCount = ViewBindings.findChildViewById(rootView, id);
      if (progressCount == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout; any other root type makes
      // this throw ClassCastException.
      return new ProgressBinding((android.widget.LinearLayout) rootView, progressTitle, progressMessage, progressBar, progressPercent, progressCount);
    }
    // Reached only by a break, so id holds the last id assigned, which is the one whose lookup
    // returned null. getResourceName turns it into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
