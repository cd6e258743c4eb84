/*
 * Binds a panel layout rooted in a LinearLayout to nine child views. These are an avatar image, a
 * container frame, name and action texts, a details panel, a plain divider View, a progress bar, a
 * header row and a toolbar. inflate creates the tree from the layout resource and delegates to
 * bind. bind looks up the children in a fixed order and builds the instance only when all nine are
 * found; a single missing child makes it throw with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ProgressPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final LinearLayout detailsPanel;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout headerRow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * Private; instances come from bind, which has already checked every argument for null.
   */
  private ProgressPanelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView avatarImage, @NonNull FrameLayout container,
      @NonNull AppCompatTextView nameText, @NonNull LinearLayout detailsPanel,
      @NonNull View divider, @NonNull ProgressBar progressBar, @NonNull RelativeLayout headerRow,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView actionText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.container = container;
    this.nameText = nameText;
    this.detailsPanel = detailsPanel;
    this.divider = divider;
    this.progressBar = progressBar;
    this.headerRow = headerRow;
    this.toolbar = toolbar;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only shapes the root's layout params. When
   * attachToParent is true, the root is then added with addView, which needs a non-null parent.
   */
  @NonNull
  public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.progressPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressPanelBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block; its id is then reported.
    int id;
    missingId: {
      id = ResourceIds.avatarImage;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // Each lookup sets id first. If the avatar is found but the container is not, id holds
      // container and that name is reported.
      id = ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.detailsPanel;
      LinearLayout detailsPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailsPanel == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.headerRow;
      RelativeLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      // The found view must be the appcompat Toolbar class or a subclass, because the value
      // returned by findChildViewById is cast to the declared type on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.actionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ProgressPanelBinding((LinearLayout) rootView, avatarImage,
          container, nameText, detailsPanel,
          divider, progressBar, headerRow,
          toolbar, actionText);
    }
    // getResourceName renders the failing id as a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
