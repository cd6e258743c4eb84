package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.sale.custom.IntNumberKeyBoardView;

/** View binding for the view_customer_bonus_redeem layout. */
public final class ViewCustomerBonusRedeemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button backspaceButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final IntNumberKeyBoardView keyboard;

  @NonNull
  public final TextView titleText;

  private ViewCustomerBonusRedeemBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText, @NonNull ImageButton backButton, @NonNull Button backspaceButton, @NonNull TextView hintText, @NonNull IntNumberKeyBoardView keyboard, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.backButton = backButton;
    this.backspaceButton = backspaceButton;
    this.hintText = hintText;
    this.keyboard = keyboard;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomerBonusRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomerBonusRedeemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_customer_bonus_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomerBonusRedeemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backspace_button;
      Button backspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (backspaceButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.keyboard;
      IntNumberKeyBoardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewCustomerBonusRedeemBinding((LinearLayout) rootView, amountText, backButton, backspaceButton, hintText, keyboard, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
