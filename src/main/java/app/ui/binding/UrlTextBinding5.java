/*
 * Binds a layout holding one URL text view found under tv_text. The root is kept as a plain View
 * without a cast, so any ViewGroup root works as long as that child exists. A root that is not a
 * ViewGroup makes the lookup return null, and bind then throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

public final class UrlTextBinding5 implements ViewBinding {

  /**
   * The root view of this binding.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ValsaliaUrlTextView urlText;

  private UrlTextBinding5(@NonNull View root, @NonNull ValsaliaUrlTextView urlText) {
    this.root = root;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static UrlTextBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned and attached separately below only
    // on request.
    View root = inflater.inflate(LayoutIds2.UrlTextBinding5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrlTextBinding5 bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ResourceIds.tv_text;
      // The view under tv_text must be of the URL text view class; another TextView type throws
      // ClassCastException here.
      ValsaliaUrlTextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      return new UrlTextBinding5(rootView, urlText);
    }
    // Only tv_text can be missing here, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
