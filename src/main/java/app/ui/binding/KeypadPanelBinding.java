/*
 * Binds a LinearLayout-rooted panel with a left action image, an optional right action image, a
 * number keyboard view and three text views. inflate creates the layout and passes it to bind.
 * bind resolves the required views in order and leaves actionImageRight as the only field that may
 * be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.sale.custom.IntNumberKeyBoardView;

public final class KeypadPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionImageLeft;

  /**
   * Null when the tree has no view with this id, so callers must check it before use.
   */
  @Nullable
  public final ImageView actionImageRight;

  @NonNull
  public final IntNumberKeyBoardView numberKeyboard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView sku;

  private KeypadPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionImageLeft,
      @Nullable ImageView actionImageRight, @NonNull IntNumberKeyBoardView numberKeyboard,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView sku) {
    this.rootView = rootView;
    this.actionImageLeft = actionImageLeft;
    this.actionImageRight = actionImageRight;
    this.numberKeyboard = numberKeyboard;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.sku = sku;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params during inflation. Passing true for attachToParent with a
    // null parent fails on the addView call.
    View root = inflater.inflate(LayoutIds2.keypadPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeypadPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.actionImageLeft;
      ImageView actionImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (actionImageLeft == null) {
        break missingId;
      }

      // Optional lookup. It neither sets id nor breaks, so its absence never raises the
      // missing-view error.
      ImageView actionImageRight = ViewBindings.findChildViewById(rootView,
          ResourceIds.actionImageRight);

      id = ResourceIds.numberKeyboard;
      // The lookup returns whatever type the variable declares. A view with this id that is not an
      // IntNumberKeyBoardView therefore fails here with ClassCastException instead of the
      // missing-view message.
      IntNumberKeyBoardView numberKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (numberKeyboard == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.sku;
      TextView sku = ViewBindings.findChildViewById(rootView, id);
      if (sku == null) {
        break missingId;
      }

      return new KeypadPanelBinding((LinearLayout) rootView, actionImageLeft, actionImageRight,
          numberKeyboard, titleText, subtitleText, sku);
    }
    // Reached only through a break from a required lookup, so the reported name is one of the five
    // required ids and never actionImageRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
