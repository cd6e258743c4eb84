/*
 * Binds the progress layout, a RelativeLayout with a LinearLayout, a ProgressBar and two
 * TextViews, all required. inflate builds LayoutIds2.progress and passes the root to bind. bind
 * looks the four children up in order and constructs the holder only when all are present;
 * otherwise it throws with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ProgressBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Looked up by ResourceIds.progress, the same id LoadingBinding2 binds, so both layouts share
   * that entry.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textDataManager;

  @NonNull
  public final TextView textDataManagerStatus;

  private ProgressBinding2(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar progress,
      @NonNull TextView textDataManager, @NonNull TextView textDataManagerStatus) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.progress = progress;
    this.textDataManager = textDataManager;
    this.textDataManagerStatus = textDataManagerStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Order is loadingLayout, progress, textDataManager, textDataManagerStatus; if only the last
    // is absent, three lookups succeed and the message names ResourceIds.textDataManagerStatus.
    missingId: {
      id = ResourceIds.loadingLayout;
      // The search reaches every level beneath rootView, so children nested inside loadingLayout
      // are still found by the later lookups.
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.textDataManager;
      TextView textDataManager = ViewBindings.findChildViewById(rootView, id);
      if (textDataManager == null) {
        break missingId;
      }

      id = ResourceIds.textDataManagerStatus;
      TextView textDataManagerStatus = ViewBindings.findChildViewById(rootView, id);
      if (textDataManagerStatus == null) {
        break missingId;
      }

      // All four views exist; the root must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new ProgressBinding2((RelativeLayout) rootView, loadingLayout, progress,
          textDataManager, textDataManagerStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only provides layout parameters; addView attaches it
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
