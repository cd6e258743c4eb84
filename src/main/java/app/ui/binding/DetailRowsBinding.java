/*
 * Gives typed access to a layout made of a title text, a subtitle text, seven LinearLayout rows
 * and twelve value TextViews, all of them required. inflate turns the layout resource into a view
 * tree and passes it to bind, which resolves the twenty-one children one after another and builds
 * the binding only after all of them are found. bind can also wrap a tree inflated elsewhere,
 * provided it contains every id. All fields are final and set once in the private constructor, so
 * a binding always refers to a single tree.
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
import app.resources.R;

public final class DetailRowsBinding implements ViewBinding {
  /**
   * Private, so callers reach the top view only through getRoot; the cast in bind fixes its class
   * as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The seven row fields are containers rather than text views; because they are declared as
   * LinearLayout, the layout must use that class, or a subclass of it, under each row id.
   */
  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final LinearLayout rowSix;

  @NonNull
  public final LinearLayout rowSeven;

  /**
   * The twelve value fields are resolved in the order they are listed, after all the rows, and
   * that order decides which id is reported when several are missing.
   */
  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueSix;

  @NonNull
  public final TextView valueSeven;

  @NonNull
  public final TextView valueEight;

  @NonNull
  public final TextView valueNine;

  @NonNull
  public final TextView valueTen;

  @NonNull
  public final TextView valueEleven;

  @NonNull
  public final TextView valueTwelve;

  /**
   * Only stores references and checks nothing, which is why it is private and reached only through
   * bind after every lookup has succeeded.
   */
  private DetailRowsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour, @NonNull LinearLayout rowFive,
      @NonNull LinearLayout rowSix, @NonNull LinearLayout rowSeven, @NonNull TextView valueOne,
      @NonNull TextView valueTwo, @NonNull TextView valueThree, @NonNull TextView valueFour,
      @NonNull TextView valueFive, @NonNull TextView valueSix, @NonNull TextView valueSeven,
      @NonNull TextView valueEight, @NonNull TextView valueNine, @NonNull TextView valueTen,
      @NonNull TextView valueEleven, @NonNull TextView valueTwelve) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.valueSeven = valueSeven;
    this.valueEight = valueEight;
    this.valueNine = valueNine;
    this.valueTen = valueTen;
    this.valueEleven = valueEleven;
    this.valueTwelve = valueTwelve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false takes layout parameters from parent without
    // attaching; a true attachToParent then adds the root by hand, so parent must be non-null in
    // that case.
    View root = inflater.inflate(LayoutIds2.t0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRowsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed check breaks out of this block past the return, leaving id set to the lookup that
    // failed.
    missingId: {
      id = R.id.t2;
      // The generic result is cast to TextView on assignment, so a view of another class under
      // this id throws ClassCastException rather than the missing-view message.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.u2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.r3;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.x3;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.A3;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.D3;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.V3;
      LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.d4;
      LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = R.id.h4;
      LinearLayout rowSeven = ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }

      id = R.id.V4;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.Z4;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.a5;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.b5;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.m5;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = R.id.n5;
      TextView valueSix = ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = R.id.Dc;
      TextView valueSeven = ViewBindings.findChildViewById(rootView, id);
      if (valueSeven == null) {
        break missingId;
      }

      id = R.id.Ec;
      TextView valueEight = ViewBindings.findChildViewById(rootView, id);
      if (valueEight == null) {
        break missingId;
      }

      id = R.id.Ld;
      TextView valueNine = ViewBindings.findChildViewById(rootView, id);
      if (valueNine == null) {
        break missingId;
      }

      id = R.id.Md;
      TextView valueTen = ViewBindings.findChildViewById(rootView, id);
      if (valueTen == null) {
        break missingId;
      }

      id = R.id.We;
      TextView valueEleven = ViewBindings.findChildViewById(rootView, id);
      if (valueEleven == null) {
        break missingId;
      }

      id = R.id.Ye;
      TextView valueTwelve = ViewBindings.findChildViewById(rootView, id);
      if (valueTwelve == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters; the compiler cannot catch two
      // TextView or two LinearLayout arguments being swapped, because they share a type.
      return new DetailRowsBinding((LinearLayout) rootView, titleText, subtitleText, rowOne, rowTwo,
          rowThree, rowFour, rowFive, rowSix, rowSeven, valueOne, valueTwo, valueThree, valueFour,
          valueFive, valueSix, valueSeven, valueEight, valueNine, valueTen, valueEleven,
          valueTwelve);
    }
    // If both R.id.V4 and R.id.Ye are absent, the sequence stops at the first, so id is R.id.V4
    // and only that name appears; the second shows up only after the first is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
