/*
 * Binds a LinearLayout root holding a title and a subtitle. inflate() creates it from
 * LayoutIds2.linear_text_pair and calls bind(). bind() reuses the root as container and throws
 * naming whichever text view is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class LinearTextPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set to the root itself by bind(), so container == getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LinearTextPairBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.linear_text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextPairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // even when both texts exist.
      LinearLayout container = (LinearLayout) rootView;

      // subtitle is checked before title, so a layout missing both reports pair_subtitle.
      id = ResourceIds.pair_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.pair_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // subtitle and title share a type; keep their order, because a swap here compiles without
      // error.
      return new LinearTextPairBinding((LinearLayout) rootView, container, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
