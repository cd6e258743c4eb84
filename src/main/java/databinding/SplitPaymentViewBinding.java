package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the split_payment_view layout. */
public final class SplitPaymentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final Button buttonDecreaseAll;

  @NonNull
  public final Button buttonMinusPayment;

  @NonNull
  public final Button buttonPlusPayment;

  @NonNull
  public final RecyclerView recyclerPayments;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textCountLabel;

  @NonNull
  public final TextView textRemaining;

  private SplitPaymentViewBinding(@NonNull LinearLayout rootView, @NonNull Button buttonConfirm, @NonNull Button buttonDecreaseAll, @NonNull Button buttonMinusPayment, @NonNull Button buttonPlusPayment, @NonNull RecyclerView recyclerPayments, @NonNull TextView textCount, @NonNull TextView textCountLabel, @NonNull TextView textRemaining) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonDecreaseAll = buttonDecreaseAll;
    this.buttonMinusPayment = buttonMinusPayment;
    this.buttonPlusPayment = buttonPlusPayment;
    this.recyclerPayments = recyclerPayments;
    this.textCount = textCount;
    this.textCountLabel = textCountLabel;
    this.textRemaining = textRemaining;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitPaymentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitPaymentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.split_payment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitPaymentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_decrease_all;
      Button buttonDecreaseAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecreaseAll == null) {
        break missingId;
      }

      id = R.id.button_minus_payment;
      Button buttonMinusPayment = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinusPayment == null) {
        break missingId;
      }

      id = R.id.button_plus_payment;
      Button buttonPlusPayment = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlusPayment == null) {
        break missingId;
      }

      id = R.id.recycler_payments;
      RecyclerView recyclerPayments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPayments == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_count_label;
      TextView textCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (textCountLabel == null) {
        break missingId;
      }

      id = R.id.text_remaining;
      TextView textRemaining = ViewBindings.findChildViewById(rootView, id);
      if (textRemaining == null) {
        break missingId;
      }

      return new SplitPaymentViewBinding((LinearLayout) rootView, buttonConfirm, buttonDecreaseAll, buttonMinusPayment, buttonPlusPayment, recyclerPayments, textCount, textCountLabel, textRemaining);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
