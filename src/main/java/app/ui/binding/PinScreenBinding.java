/*
 * Binds the pin_screen layout, whose root LinearLayout holds text fields, buttons, image views,
 * separators and a PinIndicatorView. inflate builds the layout from LayoutIds2.pin_screen and
 * passes its root to bind, which walks the children in a fixed order. A missing required child
 * ends the walk with an exception at the first gap, while the five optional ones are read without
 * a check and stored as possibly null. The root is kept twice: as the private root returned by
 * getRoot and as the public screenLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.core.PinIndicatorView;

public final class PinScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView tableText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView taxText2;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button otherButton;

  /**
   * May be null because bind reads change_row without a check; test it before use.
   */
  @Nullable
  public final LinearLayout changeRow;

  @NonNull
  public final View firstLine;

  @NonNull
  public final LinearLayout pinSection;

  @NonNull
  public final FrameLayout overlayContainer;

  @Nullable
  public final LinearLayout footerTextContainer;

  @Nullable
  public final ImageView arrowBack;

  /**
   * A custom view type; bind reads it under pin_indicator and throws ClassCastException if the
   * view there is of another class.
   */
  @NonNull
  public final PinIndicatorView pinIndicatorView;

  @Nullable
  public final LinearLayout buttonsContainer;

  @NonNull
  public final View secondLine;

  @NonNull
  public final RelativeLayout pinContainer;

  @Nullable
  public final ImageView extraImage;

  @NonNull
  public final LinearLayout totalRow;

  /**
   * The root LinearLayout itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout screenLayout;

  @NonNull
  public final TextView subtotalText;

  /**
   * Arguments are positional and many are TextViews, so bind must keep this order; a swap compiles
   * yet wires the wrong views.
   */
  private PinScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerSection, @NonNull TextView header,
      @NonNull TextView subheader, @NonNull TextView amountText, @NonNull TextView tableText,
      @NonNull TextView taxText, @NonNull TextView changeText, @NonNull TextView taxText2,
      @NonNull TextView dateText, @NonNull TextView timeText, @NonNull TextView numberText,
      @NonNull ImageView logoImage, @NonNull TextView footerText, @NonNull Button addButton,
      @NonNull Button otherButton, @Nullable LinearLayout changeRow, @NonNull View firstLine,
      @NonNull LinearLayout pinSection, @NonNull FrameLayout overlayContainer,
      @Nullable LinearLayout footerTextContainer, @Nullable ImageView arrowBack,
      @NonNull PinIndicatorView pinIndicatorView, @Nullable LinearLayout buttonsContainer,
      @NonNull View secondLine, @NonNull RelativeLayout pinContainer,
      @Nullable ImageView extraImage, @NonNull LinearLayout totalRow,
      @NonNull LinearLayout screenLayout, @NonNull TextView subtotalText) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.header = header;
    this.subheader = subheader;
    this.amountText = amountText;
    this.tableText = tableText;
    this.taxText = taxText;
    this.changeText = changeText;
    this.taxText2 = taxText2;
    this.dateText = dateText;
    this.timeText = timeText;
    this.numberText = numberText;
    this.logoImage = logoImage;
    this.footerText = footerText;
    this.addButton = addButton;
    this.otherButton = otherButton;
    this.changeRow = changeRow;
    this.firstLine = firstLine;
    this.pinSection = pinSection;
    this.overlayContainer = overlayContainer;
    this.footerTextContainer = footerTextContainer;
    this.arrowBack = arrowBack;
    this.pinIndicatorView = pinIndicatorView;
    this.buttonsContainer = buttonsContainer;
    this.secondLine = secondLine;
    this.pinContainer = pinContainer;
    this.extraImage = extraImage;
    this.totalRow = totalRow;
    this.screenLayout = screenLayout;
    this.subtotalText = subtotalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a holder for a freshly inflated layout; if bind throws, the view may already have been
   * added to parent.
   */
  @NonNull
  public static PinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs; attaching
    // happens below through addView, which requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds2.pin_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinScreenBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and ends in the exception below;
    // optional children are looked up without a check and may be null.
    int id;
    // Only required lookups assign id; the optional ones pass their id directly, so a break always
    // reports the required id that just failed, never an optional one. Example: with change_row
    // and first_line both absent, changeRow becomes null and the walk goes on, then the first_line
    // check breaks with id equal to ResourceIds.first_line.
    missingId: {
      id = ResourceIds.header_section;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = ResourceIds.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.subheader;
      TextView subheader = ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      id = ResourceIds.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.table_text;
      TextView tableText = ViewBindings.findChildViewById(rootView, id);
      if (tableText == null) {
        break missingId;
      }

      id = ResourceIds.tax_text;
      TextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = ResourceIds.change_text;
      TextView changeText = ViewBindings.findChildViewById(rootView, id);
      if (changeText == null) {
        break missingId;
      }

      id = ResourceIds.tax_text_2;
      TextView taxText2 = ViewBindings.findChildViewById(rootView, id);
      if (taxText2 == null) {
        break missingId;
      }

      id = ResourceIds.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ResourceIds.number_text;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // logoImage uses ResourceIds.icon, the same id DetailScreenBinding3 reads as an ImageButton;
      // here any ImageView subclass is accepted.
      id = ResourceIds.icon;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ResourceIds.other_button;
      Button otherButton = ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      // Optional, so there is no break: a missing change_row leaves changeRow null and binding
      // continues.
      LinearLayout changeRow = ViewBindings.findChildViewById(rootView, ResourceIds.change_row);

      id = ResourceIds.first_line;
      View firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = ResourceIds.pin_section;
      LinearLayout pinSection = ViewBindings.findChildViewById(rootView, id);
      if (pinSection == null) {
        break missingId;
      }

      id = ResourceIds.overlay_container;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      // footer_text_container and arrow_back are optional in the same way; their absence never
      // ends the walk.
      LinearLayout footerTextContainer = ViewBindings.findChildViewById(rootView,
          ResourceIds.footer_text_container);
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, ResourceIds.arrow_back);

      id = ResourceIds.pin_indicator;
      PinIndicatorView pinIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pinIndicatorView == null) {
        break missingId;
      }

      // buttons_container is optional; its lookup sits between required ones but leaves id
      // untouched.
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView,
          ResourceIds.buttons_container);

      id = ResourceIds.second_line;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = ResourceIds.pin_container;
      RelativeLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinContainer == null) {
        break missingId;
      }

      ImageView extraImage = ViewBindings.findChildViewById(rootView, ResourceIds.extra_image);

      id = ResourceIds.total_row;
      LinearLayout totalRow = ViewBindings.findChildViewById(rootView, id);
      if (totalRow == null) {
        break missingId;
      }

      // The root cast happens before the subtotal_text lookup, so a root of another type throws
      // ClassCastException even when subtotal_text is also missing.
      LinearLayout screenLayout = (LinearLayout) rootView;

      id = ResourceIds.subtotal_text;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      // screenLayout fills both the root parameter and the screenLayout parameter, so the two
      // fields hold the same object.
      return new PinScreenBinding(screenLayout, headerSection, header, subheader, amountText,
          tableText, taxText, changeText, taxText2, dateText, timeText, numberText, logoImage,
          footerText, addButton, otherButton, changeRow, firstLine, pinSection,
          overlayContainer, footerTextContainer, arrowBack, pinIndicatorView, buttonsContainer,
          secondLine, pinContainer, extraImage, totalRow, screenLayout, subtotalText);
    }
    // getResourceName gives the full package:id/entry name, so the message names the view instead
    // of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind and inflate therefore never return a holder that lacks a required view; only the five
    // optional fields can be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
