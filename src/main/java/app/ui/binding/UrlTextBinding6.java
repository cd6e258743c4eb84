/*
 * Binds a single URL text view inside a ConstraintLayout root. Only bind is offered, so the caller
 * must inflate or obtain the view tree before calling it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;


public final class UrlTextBinding6 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValsaliaUrlTextView urlText;

  private UrlTextBinding6(@NonNull ConstraintLayout rootView,
      @NonNull ValsaliaUrlTextView urlText) {
    this.rootView = rootView;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrlTextBinding6 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = app.resources.ResourceIds.nn;
      // The lookup result is cast to the URL text view type on assignment, so a view with this id
      // of another class throws ClassCastException here.
      ValsaliaUrlTextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      // Reached only when the URL text view was found; the cast fails if the supplied root is not
      // a ConstraintLayout.
      return new UrlTextBinding6((ConstraintLayout) rootView, urlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
