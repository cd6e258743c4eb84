package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.sale.adapter.ItemCashPaymentView;

/** View binding for the payment_fragment layout (the payment screen's main page). */
public final class PaymentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final ItemCashPaymentView cashPayment;

  public final ImageButton closeButton;

  public final TextView noPaymentTypesView;

  public final LinearLayout paymentTypesContainer;

  public final ProgressBar progressView;

  public final Button redeemCodeButton;

  public final Button splitButton;

  public final TextView titleView;

  public final TextView totalView;

  private PaymentFragmentBinding(@NonNull LinearLayout rootView, @NonNull ItemCashPaymentView cashPayment, @NonNull ImageButton closeButton, @NonNull TextView noPaymentTypesView, @NonNull LinearLayout paymentTypesContainer, @NonNull ProgressBar progressView, @NonNull Button redeemCodeButton, @NonNull Button splitButton, @NonNull TextView titleView, @NonNull TextView totalView) {
    this.rootView = rootView;
    this.cashPayment = cashPayment;
    this.closeButton = closeButton;
    this.noPaymentTypesView = noPaymentTypesView;
    this.paymentTypesContainer = paymentTypesContainer;
    this.progressView = progressView;
    this.redeemCodeButton = redeemCodeButton;
    this.splitButton = splitButton;
    this.titleView = titleView;
    this.totalView = totalView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cash_payment;
      ItemCashPaymentView cashPayment = ViewBindings.findChildViewById(rootView, id);
      if (cashPayment == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.no_payment_types_view;
      TextView noPaymentTypesView = ViewBindings.findChildViewById(rootView, id);
      if (noPaymentTypesView == null) {
        break missingId;
      }

      id = R.id.payment_types_container;
      LinearLayout paymentTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypesContainer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.redeem_code_button;
      Button redeemCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeButton == null) {
        break missingId;
      }

      id = R.id.split_button;
      Button splitButton = ViewBindings.findChildViewById(rootView, id);
      if (splitButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.total_view;
      TextView totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      return new PaymentFragmentBinding((LinearLayout) rootView, cashPayment, closeButton, noPaymentTypesView, paymentTypesContainer, progressView, redeemCodeButton, splitButton, titleView, totalView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
