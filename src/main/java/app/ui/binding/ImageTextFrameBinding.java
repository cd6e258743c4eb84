/*
 * Binds a FrameLayout-rooted view holding an optional flag image, a name text, a separator and an
 * included panel that is wrapped in its own ImageViewBinding. bind treats the flag image as
 * optional and the other three as required, so flagImage is the only field that can be null. The
 * nested panel is bound only after its root view has been found, and anything
 * ImageViewBinding.bind throws passes out of this method unchanged.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ImageTextFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @Nullable
  public final ImageView flagImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageViewBinding upgradePanel;

  private ImageTextFrameBinding(@NonNull FrameLayout rootView, @Nullable ImageView flagImage,
      @NonNull TextView nameText, @NonNull View separatorView,
      @NonNull ImageViewBinding upgradePanel) {
    this.rootView = rootView;
    this.flagImage = flagImage;
    this.nameText = nameText;
    this.separatorView = separatorView;
    this.upgradePanel = upgradePanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.imageTextFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No null check, and id is not updated, so a missing flag image is stored as null and can
      // never appear in the missing-view message.
      ImageView flagImage = ViewBindings.findChildViewById(rootView, ResourceIds.flagImage);

      id = ResourceIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ResourceIds.upgradePanel;
      View upgradePanel = ViewBindings.findChildViewById(rootView, id);
      if (upgradePanel == null) {
        break missingId;
      }
      // The found view is the root of the included layout. Its own children are resolved by
      // ImageViewBinding, not by this class.
      ImageViewBinding upgradePanelBinding = ImageViewBinding.bind(upgradePanel);

      return new ImageTextFrameBinding((FrameLayout) rootView, flagImage, nameText, separatorView,
          upgradePanelBinding);
    }
    // Names the required view whose lookup failed first, in the order nameText, separatorView,
    // upgradePanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
