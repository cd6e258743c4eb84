/*
 * Binds the toolbar layout's LinearLayout root to a required ImageButton and an androidx Toolbar.
 * inflate builds LayoutIds2.toolbar and hands the new root to bind, which looks up iconBack and
 * then toolbar and throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconBack;

  /**
   * This is the androidx.appcompat Toolbar class, not android.widget.Toolbar; a platform Toolbar
   * under this id fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton iconBack,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // If iconBack is found but toolbar is not, id holds ResourceIds.toolbar at the break, so the
    // message names that entry.
    missingId: {
      id = ResourceIds.iconBack;
      ImageButton iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both views exist; the root must be a LinearLayout or the cast throws ClassCastException.
      return new ToolbarBinding((LinearLayout) rootView, iconBack, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only lends layout parameters; addView attaches it when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(LayoutIds2.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
