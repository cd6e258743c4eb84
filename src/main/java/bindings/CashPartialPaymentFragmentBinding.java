package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.sale.adapter.ItemCashPaymentView;

/** View binding for the cash_partial_payment_fragment layout. */
public final class CashPartialPaymentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemCashPaymentView cashPayment;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View lifecycle;

  @NonNull
  public final LinearLayout statusView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView totalView;

  private CashPartialPaymentFragmentBinding(@NonNull LinearLayout rootView, @NonNull ItemCashPaymentView cashPayment, @NonNull ImageButton closeButton, @NonNull View footerDivider, @NonNull View lifecycle, @NonNull LinearLayout statusView, @NonNull TextView titleView, @NonNull TextView totalView) {
    this.rootView = rootView;
    this.cashPayment = cashPayment;
    this.closeButton = closeButton;
    this.footerDivider = footerDivider;
    this.lifecycle = lifecycle;
    this.statusView = statusView;
    this.titleView = titleView;
    this.totalView = totalView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashPartialPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashPartialPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cash_partial_payment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashPartialPaymentFragmentBinding bind(@NonNull View rootView) {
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

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.lifecycle;
      View lifecycle = ViewBindings.findChildViewById(rootView, id);
      if (lifecycle == null) {
        break missingId;
      }

      id = R.id.status_view;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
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

      return new CashPartialPaymentFragmentBinding((LinearLayout) rootView, cashPayment, closeButton, footerDivider, lifecycle, statusView, titleView, totalView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
