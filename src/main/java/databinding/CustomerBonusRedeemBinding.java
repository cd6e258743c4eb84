package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.sale.custom.IntNumberKeyBoardView;

/** View binding for the customer_bonus_redeem layout. */
public final class CustomerBonusRedeemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button buttonBackspace;

  @NonNull
  public final ImageView buttonConfirm;

  @NonNull
  public final IntNumberKeyBoardView keyboard;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textValue;

  @NonNull
  public final TextView titleText;

  private CustomerBonusRedeemBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText, @NonNull ImageButton backButton, @NonNull Button buttonBackspace, @NonNull ImageView buttonConfirm, @NonNull IntNumberKeyBoardView keyboard, @NonNull TextView labelText, @NonNull TextView textLabel, @NonNull TextView textTitle, @NonNull TextView textValue, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.backButton = backButton;
    this.buttonBackspace = buttonBackspace;
    this.buttonConfirm = buttonConfirm;
    this.keyboard = keyboard;
    this.labelText = labelText;
    this.textLabel = textLabel;
    this.textTitle = textTitle;
    this.textValue = textValue;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerBonusRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerBonusRedeemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_bonus_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerBonusRedeemBinding bind(@NonNull View rootView) {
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

      id = R.id.button_backspace;
      Button buttonBackspace = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackspace == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      ImageView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.keyboard;
      IntNumberKeyBoardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CustomerBonusRedeemBinding((LinearLayout) rootView, amountText, backButton, buttonBackspace, buttonConfirm, keyboard, labelText, textLabel, textTitle, textValue, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
