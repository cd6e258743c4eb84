/*
 * Binds an already-inflated ConstraintLayout root to its single required URL text view; the caller
 * supplies the inflated root to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

public final class UrlTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValsaliaUrlTextView txtPrivacyPolicy;

  private UrlTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValsaliaUrlTextView txtPrivacyPolicy) {
    this.rootView = rootView;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrlTextBinding bind(@NonNull View rootView) {
    // With only one view no labelled block is needed: the lookup either fails and throws with the
    // resource name or the holder is built.
    int id = ResourceIds.txtPrivacyPolicy;
    ValsaliaUrlTextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
    if (txtPrivacyPolicy == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The view was found; the root must be a ConstraintLayout or this cast throws
    // ClassCastException.
    return new UrlTextBinding((ConstraintLayout) rootView, txtPrivacyPolicy);
  }
}
