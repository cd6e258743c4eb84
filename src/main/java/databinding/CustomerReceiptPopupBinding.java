package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the customer_receipt_popup layout. */
public final class CustomerReceiptPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelLabel;

  @NonNull
  public final Button reprintAllButton;

  @NonNull
  public final Button reprintJapaneseButton;

  @NonNull
  public final Button reprintReceiptButton;

  @NonNull
  public final ImageView reprintReceiptIcon;

  @NonNull
  public final TextView reprintReceiptLabel;

  @NonNull
  public final Button resendEmailButton;

  @NonNull
  public final ImageView resendEmailIcon;

  @NonNull
  public final TextView resendEmailLabel;

  @NonNull
  public final ImageView statusIcon;

  private CustomerReceiptPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelLabel, @NonNull Button reprintAllButton, @NonNull Button reprintJapaneseButton, @NonNull Button reprintReceiptButton, @NonNull ImageView reprintReceiptIcon, @NonNull TextView reprintReceiptLabel, @NonNull Button resendEmailButton, @NonNull ImageView resendEmailIcon, @NonNull TextView resendEmailLabel, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.cancelLabel = cancelLabel;
    this.reprintAllButton = reprintAllButton;
    this.reprintJapaneseButton = reprintJapaneseButton;
    this.reprintReceiptButton = reprintReceiptButton;
    this.reprintReceiptIcon = reprintReceiptIcon;
    this.reprintReceiptLabel = reprintReceiptLabel;
    this.resendEmailButton = resendEmailButton;
    this.resendEmailIcon = resendEmailIcon;
    this.resendEmailLabel = resendEmailLabel;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerReceiptPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerReceiptPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_receipt_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerReceiptPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_label;
      TextView cancelLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelLabel == null) {
        break missingId;
      }

      id = R.id.reprint_all_button;
      Button reprintAllButton = ViewBindings.findChildViewById(rootView, id);
      if (reprintAllButton == null) {
        break missingId;
      }

      id = R.id.reprint_japanese_button;
      Button reprintJapaneseButton = ViewBindings.findChildViewById(rootView, id);
      if (reprintJapaneseButton == null) {
        break missingId;
      }

      id = R.id.reprint_receipt_button;
      Button reprintReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (reprintReceiptButton == null) {
        break missingId;
      }

      id = R.id.reprint_receipt_icon;
      ImageView reprintReceiptIcon = ViewBindings.findChildViewById(rootView, id);
      if (reprintReceiptIcon == null) {
        break missingId;
      }

      id = R.id.reprint_receipt_label;
      TextView reprintReceiptLabel = ViewBindings.findChildViewById(rootView, id);
      if (reprintReceiptLabel == null) {
        break missingId;
      }

      id = R.id.resend_email_button;
      Button resendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (resendEmailButton == null) {
        break missingId;
      }

      id = R.id.resend_email_icon;
      ImageView resendEmailIcon = ViewBindings.findChildViewById(rootView, id);
      if (resendEmailIcon == null) {
        break missingId;
      }

      id = R.id.resend_email_label;
      TextView resendEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (resendEmailLabel == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      return new CustomerReceiptPopupBinding((LinearLayout) rootView, cancelLabel, reprintAllButton, reprintJapaneseButton, reprintReceiptButton, reprintReceiptIcon, reprintReceiptLabel, resendEmailButton, resendEmailIcon, resendEmailLabel, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
