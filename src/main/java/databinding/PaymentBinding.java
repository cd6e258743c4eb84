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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the payment layout. */
public final class PaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View listShadow;

  @NonNull
  public final View noPaymentTypesMsg;

  @NonNull
  public final RecyclerView paymentTypesList;

  @NonNull
  public final LinearLayout portraitOnlyView;

  @NonNull
  public final Button splitPaymentButton;

  @NonNull
  public final TextView titleText;

  private PaymentBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText, @NonNull ImageButton backButton, @NonNull View listShadow, @NonNull View noPaymentTypesMsg, @NonNull RecyclerView paymentTypesList, @NonNull LinearLayout portraitOnlyView, @NonNull Button splitPaymentButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.backButton = backButton;
    this.listShadow = listShadow;
    this.noPaymentTypesMsg = noPaymentTypesMsg;
    this.paymentTypesList = paymentTypesList;
    this.portraitOnlyView = portraitOnlyView;
    this.splitPaymentButton = splitPaymentButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBinding bind(@NonNull View rootView) {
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

      id = R.id.list_shadow;
      View listShadow = ViewBindings.findChildViewById(rootView, id);
      if (listShadow == null) {
        break missingId;
      }

      id = R.id.no_payment_types_msg;
      View noPaymentTypesMsg = ViewBindings.findChildViewById(rootView, id);
      if (noPaymentTypesMsg == null) {
        break missingId;
      }

      id = R.id.payment_types_list;
      RecyclerView paymentTypesList = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypesList == null) {
        break missingId;
      }

      id = R.id.portrait_only_view;
      LinearLayout portraitOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (portraitOnlyView == null) {
        break missingId;
      }

      id = R.id.split_payment_button;
      Button splitPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (splitPaymentButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PaymentBinding((LinearLayout) rootView, amountText, backButton, listShadow, noPaymentTypesMsg, paymentTypesList, portraitOnlyView, splitPaymentButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
