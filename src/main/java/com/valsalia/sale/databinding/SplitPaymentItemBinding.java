package com.valsalia.sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.sale.adapters.DlgSplitPaymentAdapter;
import com.valsalia.sale.data.payment.SplitPayment;
import com.valsalia.sale.presenters.payment.SplitPaymentPresenter;
import com.valsalia.sale.utils.AppUtils;

/**
 * Binding of the split_payment_item layout (one part of a split payment): the amount field, the payment type
 * spinner, the pay button and the delete button. Its variables do what the layout's bindings do: the payment
 * fills the amount and locks the row once paid, the presenter shows the delete button only while there is more
 * than one part, and the pay click listener is the pay button's.
 */
public final class SplitPaymentItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final Spinner paymentTypeSpinner;

  @NonNull
  public final View payButton;

  @NonNull
  public final View deleteButton;

  private SplitPaymentItemBinding(@NonNull View rootView, @NonNull EditText amountInput,
      @NonNull Spinner paymentTypeSpinner, @NonNull View payButton, @NonNull View deleteButton) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.paymentTypeSpinner = paymentTypeSpinner;
    this.payButton = payButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates a row for the parent (which may be null), without attaching it. */
  @NonNull
  public static SplitPaymentItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.split_payment_item, parent, false));
  }

  @NonNull
  public static SplitPaymentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }
      id = R.id.payment_type_spinner;
      Spinner paymentTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeSpinner == null) {
        break missingId;
      }
      id = R.id.pay_button;
      View payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }
      id = R.id.delete_button;
      View deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      return new SplitPaymentItemBinding(rootView, amountInput, paymentTypeSpinner, payButton, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The delete button shows only while the payment is split into more than one part. */
  public void setPresenter(SplitPaymentPresenter presenter) {
    deleteButton.setVisibility(presenter != null && presenter.getSplitCount() > 1 ? View.VISIBLE : View.INVISIBLE);
  }

  /** Shows the part's amount; a paid part can no longer be edited or paid. */
  public void setPayment(SplitPayment payment) {
    amountInput.setText(AppUtils.formatMoney(payment.getAmount()));
    amountInput.setEnabled(!payment.isPaid());
    paymentTypeSpinner.setEnabled(!payment.isPaid());
    payButton.setEnabled(!payment.isPaid());
  }

  public void setPayClickListener(DlgSplitPaymentAdapter.ViewClickListener listener) {
    payButton.setOnClickListener(listener == null ? null : listener::onClick);
  }
}
