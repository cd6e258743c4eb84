/*
 * Binds a PIN entry screen made of ten digit views, a back image, a logout text, a
 * PinIndicatorView and containers. bind looks up each view by id, stores null for grid,
 * pinContainer and tvError when they are absent, and throws naming the first missing required id.
 * Unlike the other bindings here, the root is kept as a plain View with no cast, so any root type
 * is accepted. inflate uses LayoutIds2.pinPad, and a one-argument overload inflates without a
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.core.PinIndicatorView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class PinPadBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so getRoot returns View and bind never casts the
   * root.
   */
  @NonNull
  private final View rootView;

  /**
   * btn0 through btn9 are TextViews rather than Buttons; any TextView subclass under those ids
   * passes the lookup.
   */
  @NonNull
  public final TextView btn0;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final TextView btn4;

  @NonNull
  public final TextView btn5;

  @NonNull
  public final TextView btn6;

  @NonNull
  public final TextView btn7;

  @NonNull
  public final TextView btn8;

  @NonNull
  public final TextView btn9;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnLogout;

  /**
   * grid, pinContainer and tvError are the nullable fields; callers must check each one for null,
   * since bind stores null when the layout omits them.
   */
  @Nullable
  public final LinearLayout grid;

  @Nullable
  public final FrameLayout pinContainer;

  @NonNull
  public final PinIndicatorView pinIndicator;

  /**
   * A required LinearLayout found below rootView and distinct from it, because the lookup searches
   * only the root's descendants.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @Nullable
  public final TextView tvError;

  private PinPadBinding(@NonNull View rootView, @NonNull TextView btn0, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull TextView btn3, @NonNull TextView btn4, @NonNull TextView btn5,
      @NonNull TextView btn6, @NonNull TextView btn7, @NonNull TextView btn8, @NonNull TextView btn9,
      @NonNull ImageView btnBack, @NonNull TextView btnLogout, @Nullable LinearLayout grid,
      @Nullable FrameLayout pinContainer, @NonNull PinIndicatorView pinIndicator,
      @NonNull LinearLayout rootContainer, @Nullable TextView tvError) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnBack = btnBack;
    this.btnLogout = btnLogout;
    this.grid = grid;
    this.pinContainer = pinContainer;
    this.pinIndicator = pinIndicator;
    this.rootContainer = rootContainer;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PinPadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Required lookups run in this order; if both btn3 and btnLogout are missing, only btn3 is
      // reported because the first break ends the search.
      id = ResourceIds.btn0;
      TextView btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = ResourceIds.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = ResourceIds.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = ResourceIds.btn3;
      TextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = ResourceIds.btn4;
      TextView btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = ResourceIds.btn5;
      TextView btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = ResourceIds.btn6;
      TextView btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = ResourceIds.btn7;
      TextView btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = ResourceIds.btn8;
      TextView btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = ResourceIds.btn9;
      TextView btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      // Read as an ImageView here, while FormLayoutBinding2 reads the same ResourceIds.btnBack as
      // an ImageButton.
      id = ResourceIds.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.btnLogout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // Optional views: may be absent from the layout.
      LinearLayout grid = ViewBindings.findChildViewById(rootView, ResourceIds.grid);

      FrameLayout pinContainer = ViewBindings.findChildViewById(rootView, ResourceIds.pinContainer);

      // The optional lookups above do not assign id, so a missing pinIndicator is reported under
      // its own name, not as grid or pinContainer.
      id = ResourceIds.pinIndicator;
      PinIndicatorView pinIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pinIndicator == null) {
        break missingId;
      }

      id = ResourceIds.rootContainer;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // Optional view: may be absent from the layout.
      TextView tvError = ViewBindings.findChildViewById(rootView, ResourceIds.tvError);

      // rootView is passed without a cast, so this succeeds whatever the root's class once all
      // required children are found.
      return new PinPadBinding(rootView, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9,
          btnBack, btnLogout, grid, pinContainer, pinIndicator, rootContainer, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PinPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: with no parent, the root's layout
    // attributes are not turned into LayoutParams, and the caller must add the view somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the return is the new root, which bind needs; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds2.pinPad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
