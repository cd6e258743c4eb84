package bindings;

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
import com.valsalia.R;

/** View binding for the receipt_item layout. */
public final class ReceiptItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView receiptPaymentType;

  @NonNull
  public final TextView receiptNumberTitle;

  @NonNull
  public final TextView refundReceipt;

  @NonNull
  public final TextView isNotPaid;

  @NonNull
  public final TextView receiptDateTime;

  @NonNull
  public final TextView receiptValue;

  @NonNull
  public final View receiptSpacer;

  private ReceiptItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView receiptPaymentType, @NonNull TextView receiptNumberTitle, @NonNull TextView refundReceipt, @NonNull TextView isNotPaid, @NonNull TextView receiptDateTime, @NonNull TextView receiptValue, @NonNull View receiptSpacer) {
    this.rootView = rootView;
    this.receiptPaymentType = receiptPaymentType;
    this.receiptNumberTitle = receiptNumberTitle;
    this.refundReceipt = refundReceipt;
    this.isNotPaid = isNotPaid;
    this.receiptDateTime = receiptDateTime;
    this.receiptValue = receiptValue;
    this.receiptSpacer = receiptSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.receiptPaymentType;
      ImageView receiptPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (receiptPaymentType == null) {
        break missingId;
      }

      id = R.id.receiptNumberTitle;
      TextView receiptNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptNumberTitle == null) {
        break missingId;
      }

      id = R.id.refundReceipt;
      TextView refundReceipt = ViewBindings.findChildViewById(rootView, id);
      if (refundReceipt == null) {
        break missingId;
      }

      id = R.id.isNotPaid;
      TextView isNotPaid = ViewBindings.findChildViewById(rootView, id);
      if (isNotPaid == null) {
        break missingId;
      }

      id = R.id.receiptDateTime;
      TextView receiptDateTime = ViewBindings.findChildViewById(rootView, id);
      if (receiptDateTime == null) {
        break missingId;
      }

      id = R.id.receiptValue;
      TextView receiptValue = ViewBindings.findChildViewById(rootView, id);
      if (receiptValue == null) {
        break missingId;
      }

      id = R.id.receiptSpacer;
      View receiptSpacer = ViewBindings.findChildViewById(rootView, id);
      if (receiptSpacer == null) {
        break missingId;
      }

      return new ReceiptItemBinding((LinearLayout) rootView, receiptPaymentType, receiptNumberTitle, refundReceipt, isNotPaid, receiptDateTime, receiptValue, receiptSpacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
