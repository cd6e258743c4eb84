/*
 * Binds one inflated layout to typed fields for its back button, banner view, four radio buttons
 * and toolbar. inflate builds the tree from its layout resource and delegates to bind, which looks
 * up all seven children in a fixed order and only then constructs the immutable binding. bind also
 * works on a tree inflated by other code. An absent child stops binding with an exception that
 * names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.tradeitems.view.impl.BackOfficeTradeItemsBannerView;

import app.resources.LayoutIds2;
import app.resources.R;

public final class TradeItemsBannerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type is LinearLayout because bind casts the given view to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final BackOfficeTradeItemsBannerView banner;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final RadioButton radioFour;

  @NonNull
  public final Toolbar toolbar;

  private TradeItemsBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull BackOfficeTradeItemsBannerView banner,
      @NonNull RadioButton radioOne, @NonNull RadioButton radioTwo,
      @NonNull RadioButton radioThree, @NonNull RadioButton radioFour,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.banner = banner;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioFour = radioFour;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeItemsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent without
    // attaching it; a true attachToParent then attaches it by hand, which requires a non-null
    // parent.
    View root = inflater.inflate(LayoutIds2.S, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeItemsBannerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each null check breaks out of this block, so the return runs only when all lookups succeed,
    // and id tells the throw which lookup failed.
    missingId: {
      id = R.id.c1;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.d8;
      BackOfficeTradeItemsBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.vk;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.Ak;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.Dk;
      RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = R.id.Ek;
      RadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
      if (radioFour == null) {
        break missingId;
      }

      // The same id serves other view classes in other bindings; the lookup is confined to this
      // rootView, so only the view under this id in this layout has to be a Toolbar.
      id = R.id.Ik;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TradeItemsBannerBinding((LinearLayout) rootView, backButton, banner, radioOne,
          radioTwo, radioThree, radioFour, toolbar);
    }
    // If radioThree is absent, for example, id is R.id.Dk here and the message reports that name,
    // even though the children before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
