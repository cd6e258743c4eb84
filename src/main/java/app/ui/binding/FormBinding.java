/*
 * Gives typed access to the children of a form screen whose root is a LinearLayout: a header with
 * buttons, two text inputs wrapped in TextInputLayouts, a payment Spinner, a scrolling area, a
 * toolbar, a linear progress indicator and a total text. inflate creates the tree, optionally
 * attaches it, and calls bind. bind looks up sixteen required children in order, throwing on the
 * first one missing, and two CardViews that may be absent. Callers must therefore check
 * layoutCard1 and layoutCard3 for null before use, while every other field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Looked up under the primary_button id; headerButton below comes from header_back_button.
   */
  public final Button buttonFirst;

  public final ImageButton headerButton;

  public final LinearLayout headerLayout;

  public final Button headerSecondButton;

  /**
   * Null when the layout has no card_first child; bind accepts that case.
   */
  public final CardView layoutCard1;

  public final LinearLayout layoutContent;

  /**
   * Null when the layout has no card_third child, the same as layoutCard1.
   */
  public final CardView layoutCard3;

  public final FrameLayout layoutProducts;

  /**
   * Looked up under the logo_button id.
   */
  public final Button logoButton2;

  /**
   * name and phone come from name_input and phone_input, and are distinct from the
   * TextInputLayouts tilName and tilPhone found under name_layout and phone_layout.
   */
  public final AppCompatEditText name;

  public final AppCompatEditText phone;

  public final Spinner spPayment;

  /**
   * A NestedScrollView looked up under the store_scroll id.
   */
  public final NestedScrollView storeLayout;

  public final TextInputLayout tilPhone;

  public final TextInputLayout tilName;

  public final Toolbar toolbar;

  /**
   * Despite its name, this holds the LinearProgressIndicator found under progress_indicator; the
   * total amount text is totalValue.
   */
  public final LinearProgressIndicator totalText;

  public final TextView totalValue;

  private FormBinding(LinearLayout rootView, Button buttonFirst,
      ImageButton headerButton, LinearLayout headerLayout,
      Button headerSecondButton, CardView layoutCard1,
      LinearLayout layoutContent, CardView layoutCard3,
      FrameLayout layoutProducts, Button logoButton2,
      AppCompatEditText name, AppCompatEditText phone,
      Spinner spPayment, NestedScrollView storeLayout,
      TextInputLayout tilPhone, TextInputLayout tilName, Toolbar toolbar,
      LinearProgressIndicator totalText, TextView totalValue) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.headerButton = headerButton;
    this.headerLayout = headerLayout;
    this.headerSecondButton = headerSecondButton;
    this.layoutCard1 = layoutCard1;
    this.layoutContent = layoutContent;
    this.layoutCard3 = layoutCard3;
    this.layoutProducts = layoutProducts;
    this.logoButton2 = logoButton2;
    this.name = name;
    this.phone = phone;
    this.spPayment = spPayment;
    this.storeLayout = storeLayout;
    this.tilPhone = tilPhone;
    this.tilName = tilName;
    this.toolbar = toolbar;
    this.totalText = totalText;
    this.totalValue = totalValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so the parent only provides layout params; a null parent works
    // only with attachToParent false.
    View root = inflater.inflate(LayoutIds.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormBinding bind(View rootView) {
    int id;
    // Each required lookup first writes its id to id, so a break leaves the first missing id for
    // the message; e.g. if header_layout is missing, buttonFirst and headerButton were found and
    // nothing after is tried.
    missingId: {
      id = ResourceIds.primary_button;
      Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = ResourceIds.header_back_button;
      ImageButton headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.header_second_button;
      Button headerSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (headerSecondButton == null) {
        break missingId;
      }

      // Optional view: may be null.
      CardView layoutCard1 = ViewBindings.findChildViewById(rootView, ResourceIds.card_first);

      // The optional lookups above do not write id, so the message after a break can only name a
      // required view.
      id = ResourceIds.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Optional view: may be null.
      CardView layoutCard3 = ViewBindings.findChildViewById(rootView, ResourceIds.card_third);

      id = ResourceIds.layout_products;
      FrameLayout layoutProducts = ViewBindings.findChildViewById(rootView, id);
      if (layoutProducts == null) {
        break missingId;
      }

      id = ResourceIds.logo_button;
      Button logoButton2 = ViewBindings.findChildViewById(rootView, id);
      if (logoButton2 == null) {
        break missingId;
      }

      id = ResourceIds.name_input;
      AppCompatEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.phone_input;
      AppCompatEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = ResourceIds.payment_spinner;
      Spinner spPayment = ViewBindings.findChildViewById(rootView, id);
      if (spPayment == null) {
        break missingId;
      }

      id = ResourceIds.store_scroll;
      NestedScrollView storeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeLayout == null) {
        break missingId;
      }

      id = ResourceIds.phone_layout;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = ResourceIds.name_layout;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.progress_indicator;
      LinearProgressIndicator totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The sixteenth and last required lookup; once it passes, only the root cast can still fail.
      id = ResourceIds.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; the two cards are
      // passed through even when null.
      return new FormBinding((LinearLayout) rootView, buttonFirst, headerButton, headerLayout,
          headerSecondButton, layoutCard1, layoutContent, layoutCard3, layoutProducts, logoButton2,
          name, phone, spPayment, storeLayout, tilPhone, tilName, toolbar, totalText, totalValue);
    }
    // Reached only by a break, with id set to the required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
