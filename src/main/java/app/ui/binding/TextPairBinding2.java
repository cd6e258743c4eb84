/*
 * Binds a RelativeLayout holding two required TextViews, found through the primaryText and
 * secondaryText ids shared with TextMergeBinding. inflate builds LayoutIds2.twoLabel and passes
 * its own new root to bind, unlike TextMergeBinding, which binds the parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class TextPairBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView slotButton;

  @NonNull
  public final TextView score;

  private TextPairBinding2(@NonNull RelativeLayout rootView, @NonNull TextView slotButton,
      @NonNull TextView score) {
    this.rootView = rootView;
    this.slotButton = slotButton;
    this.score = score;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups run primaryText then secondaryText; with the first present and the second absent, id
    // holds ResourceIds.secondaryText when the block is left.
    missingId: {
      id = ResourceIds.primaryText;
      TextView slotButton = ViewBindings.findChildViewById(rootView, id);
      if (slotButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // Both views exist; the root must be a RelativeLayout or the cast throws ClassCastException.
      return new TextPairBinding2((RelativeLayout) rootView, slotButton, score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextPairBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; addView attaches the root when attachToParent
    // is true and needs a non-null parent.
    View root = inflater.inflate(LayoutIds2.twoLabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
