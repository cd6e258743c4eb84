package com.valsalia.sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the split_payment_item layout (a merge layout: its views are attached to the parent). */
public final class SplitPaymentItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText amountInput;

  private SplitPaymentItemBinding(@NonNull View rootView, @NonNull EditText amountInput) {
    this.rootView = rootView;
    this.amountInput = amountInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitPaymentItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.split_payment_item, parent);
    return bind(parent);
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

      return new SplitPaymentItemBinding(rootView, amountInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
