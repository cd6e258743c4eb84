/*
 * Binds a LinearLayout root that holds a title text view and a divider view; bind requires both,
 * and inflate creates the layout before binding it.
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

public final class TitledViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed only as View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  private TitledViewBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitledViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params. It is added to the parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds2.titledView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ResourceIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new TitledViewBinding((LinearLayout) rootView, titleTextView, dividerView);
    }
    // If both title and divider are missing, the title's name is reported, because its lookup runs
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
