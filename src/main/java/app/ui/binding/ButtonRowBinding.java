/*
 * Holds typed references to the ten child views of a row layout whose root is a ConstraintLayout.
 * The constructor is private, so the static bind method is the only way to build an instance. bind
 * looks up each child by id in a fixed order, stops at the first one it cannot find and throws
 * with that id's resource name. Otherwise it passes all ten views to the constructor, and getRoot
 * hands back the root it was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ButtonRowBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; it is the same object passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  /**
   * Private. bind checks every view for null before calling this, so the NonNull fields hold as
   * long as instances come only from bind.
   */
  private ButtonRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull ImageButton closeButton,
      @NonNull TextView valueText, @NonNull TextView labelText, @NonNull AppCompatTextView noteText,
      @NonNull TextView startText, @NonNull TextView endText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.closeButton = closeButton;
    this.valueText = valueText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.startText = startText;
    this.endText = endText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block; its id is then reported.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the view that failed.
      // For example, if the title and subtitle are found but the left panel is not, id holds
      // rowLeftPanel and the message reports that name.
      id = ResourceIds.rowTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.rowSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.rowLeftPanel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ResourceIds.rowRightPanel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = ResourceIds.rowCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.noteText;
      AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.startText;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = ResourceIds.endText;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      return new ButtonRowBinding((ConstraintLayout) rootView, titleText,
          subtitleText, leftPanel, rightPanel,
          closeButton, valueText, labelText,
          noteText, startText, endText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
