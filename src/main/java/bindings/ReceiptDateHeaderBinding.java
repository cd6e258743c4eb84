package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the receipt_date_header layout. */
public final class ReceiptDateHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView receiptHeaderDate;

  private ReceiptDateHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView receiptHeaderDate) {
    this.rootView = rootView;
    this.receiptHeaderDate = receiptHeaderDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptDateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptDateHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.receiptHeaderDate;
      TextView receiptHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (receiptHeaderDate == null) {
        break missingId;
      }

      return new ReceiptDateHeaderBinding((LinearLayout) rootView, receiptHeaderDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
