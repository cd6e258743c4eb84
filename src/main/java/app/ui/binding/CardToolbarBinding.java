/*
 * Wraps the card toolbar layout, giving typed access to three MaterialButtons, an ImageButton,
 * three CardViews and a Toolbar under a LinearLayout root. inflate builds the tree from
 * LayoutIds2.card_toolbar and passes it to bind. bind looks up the five required views in turn and
 * throws on the first one missing. The three cards are looked up with no check, so their fields
 * may be null and callers must test them before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.google.android.material.button.MaterialButton;

public final class CardToolbarBinding implements ViewBinding {
  public final MaterialButton firstButton;
  /**
   * Null, as secondCard and thirdCard may be, when no view with that card's id is found under the
   * root; bind stores whatever the lookup returned.
   */
  public final CardView firstCard;
  public final ImageButton imageButton;
  private final LinearLayout rootView;
  public final MaterialButton secondButton;
  public final CardView secondCard;
  public final MaterialButton thirdButton;
  public final CardView thirdCard;
  public final Toolbar toolbar;

  private CardToolbarBinding(
      LinearLayout rootView,
      MaterialButton firstButton,
      MaterialButton secondButton,
      MaterialButton thirdButton,
      ImageButton imageButton,
      CardView firstCard,
      CardView secondCard,
      CardView thirdCard,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.imageButton = imageButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static CardToolbarBinding bind(View rootView) {
    int id = ResourceIds.first_button;
    MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (firstButton != null) {
      id = ResourceIds.second_button;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton != null) {
        id = ResourceIds.third_button;
        MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (thirdButton != null) {
          id = ResourceIds.image_button;
          ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
          if (imageButton != null) {
            // The cards are optional in this layout
            CardView firstCard = (CardView) ViewBindings.findChildViewById(rootView, ResourceIds.first_card);
            CardView secondCard = (CardView) ViewBindings.findChildViewById(rootView, ResourceIds.second_card);
            CardView thirdCard = (CardView) ViewBindings.findChildViewById(rootView, ResourceIds.third_card);
            // The card lookups pass their ids directly and leave id untouched, so id is set here
            // before the toolbar lookup; if the toolbar is missing, the message names
            // toolbar_menu_button rather than a card.
            id = ResourceIds.toolbar_menu_button;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
              return new CardToolbarBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton, imageButton, firstCard, secondCard, thirdCard, toolbar);
            }
          }
        }
      }
    }
    // Example: if the three buttons are found but image_button is not, id holds
    // ResourceIds.image_button here and the cards and toolbar are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static CardToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.card_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
