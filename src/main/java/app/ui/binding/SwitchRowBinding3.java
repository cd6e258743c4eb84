/*
 * Binds a switch row laid out in a ConstraintLayout: a mark image, a title TextView, a
 * SwitchCompat and a value TextView, all required. inflate builds LayoutIds2.switchRow and hands
 * its root to bind, which performs four lookups in order and returns a holder only when every one
 * succeeds. The fields are final and public, so callers read and update the views through them but
 * cannot point a field at another view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class SwitchRowBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDecorationMark;

  @NonNull
  public final TextView tvWithoutRoundDecorationTitle;

  /**
   * The lookup is generic, so a view of another class under this id is not rejected by the search
   * itself but fails with ClassCastException when assigned to this SwitchCompat type.
   */
  @NonNull
  public final SwitchCompat withoutRoundDecorationSwitch;

  @NonNull
  public final TextView withoutRoundDecorationValue;

  private SwitchRowBinding3(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDecorationMark,
      @NonNull TextView tvWithoutRoundDecorationTitle,
      @NonNull SwitchCompat withoutRoundDecorationSwitch,
      @NonNull TextView withoutRoundDecorationValue) {
    this.rootView = rootView;
    this.ivDecorationMark = ivDecorationMark;
    this.tvWithoutRoundDecorationTitle = tvWithoutRoundDecorationTitle;
    this.withoutRoundDecorationSwitch = withoutRoundDecorationSwitch;
    this.withoutRoundDecorationValue = withoutRoundDecorationValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding3 bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Order is ivDecorationMark, tvWithoutRoundDecorationTitle, withoutRoundDecorationSwitch,
    // withoutRoundDecorationValue; if the mark and title are found but the switch is not, the
    // message names ResourceIds.withoutRoundDecorationSwitch and the value view is never searched.
    missingId: {
      id = ResourceIds.ivDecorationMark;
      AppCompatImageView ivDecorationMark = ViewBindings.findChildViewById(rootView, id);
      if (ivDecorationMark == null) {
        break missingId;
      }

      id = ResourceIds.tvWithoutRoundDecorationTitle;
      TextView tvWithoutRoundDecorationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWithoutRoundDecorationTitle == null) {
        break missingId;
      }

      id = ResourceIds.withoutRoundDecorationSwitch;
      SwitchCompat withoutRoundDecorationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (withoutRoundDecorationSwitch == null) {
        break missingId;
      }

      id = ResourceIds.withoutRoundDecorationValue;
      TextView withoutRoundDecorationValue = ViewBindings.findChildViewById(rootView, id);
      if (withoutRoundDecorationValue == null) {
        break missingId;
      }

      // Reached only with all four views present; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new SwitchRowBinding3((ConstraintLayout) rootView, ivDecorationMark,
          tvWithoutRoundDecorationTitle, withoutRoundDecorationSwitch,
          withoutRoundDecorationValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwitchRowBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only lends layout parameters; attaching is left to addView
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds2.switchRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
