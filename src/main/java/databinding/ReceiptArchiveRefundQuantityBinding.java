package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.sale.custom.NumberPicker;

/** View binding for the receipt_archive_refund_quantity layout. */
public final class ReceiptArchiveRefundQuantityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button minusButton;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final Button plusButton;

  @NonNull
  public final TextView titleView;

  private ReceiptArchiveRefundQuantityBinding(@NonNull LinearLayout rootView, @NonNull Button minusButton, @NonNull NumberPicker numberPicker, @NonNull Button plusButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.minusButton = minusButton;
    this.numberPicker = numberPicker;
    this.plusButton = plusButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptArchiveRefundQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptArchiveRefundQuantityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_archive_refund_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptArchiveRefundQuantityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.minus_button;
      Button minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.number_picker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.plus_button;
      Button plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ReceiptArchiveRefundQuantityBinding((LinearLayout) rootView, minusButton, numberPicker, plusButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
