/*
 * Binds an image and two text views held in a RelativeLayout root. inflate builds the tree and
 * passes it to bind, which finds the image, the title and the subtitle in that order. It builds
 * the binding only when all three exist; otherwise it throws a NullPointerException carrying the
 * resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class RelativeImageTextBinding3 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private RelativeImageTextBinding3(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeImageTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(app.resources.LayoutIds2.Z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeImageTextBinding3 bind(@NonNull View rootView) {
    // If the title is missing, id is left at ResourceIds.f9 and the subtitle lookup never runs.
    // Only one missing id is ever reported, even if several views are absent.
    int id;
    missingId: {
      id = app.resources.ResourceIds.d9;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.f9;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.p9;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new RelativeImageTextBinding3((RelativeLayout) rootView, imageView, titleText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
