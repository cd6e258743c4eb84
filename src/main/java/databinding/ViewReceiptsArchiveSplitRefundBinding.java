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

/** View binding for the view_receipts_archive_split_refund layout. */
public final class ViewReceiptsArchiveSplitRefundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRefund;

  @NonNull
  public final View layoutTips;

  @NonNull
  public final View recyclerPayments;

  @NonNull
  public final TextView textTipsDue;

  @NonNull
  public final TextView textTipsEditTotal;

  @NonNull
  public final TextView textTipsRefundTotal;

  @NonNull
  public final TextView textTotal;

  private ViewReceiptsArchiveSplitRefundBinding(@NonNull LinearLayout rootView, @NonNull Button buttonRefund, @NonNull View layoutTips, @NonNull View recyclerPayments, @NonNull TextView textTipsDue, @NonNull TextView textTipsEditTotal, @NonNull TextView textTipsRefundTotal, @NonNull TextView textTotal) {
    this.rootView = rootView;
    this.buttonRefund = buttonRefund;
    this.layoutTips = layoutTips;
    this.recyclerPayments = recyclerPayments;
    this.textTipsDue = textTipsDue;
    this.textTipsEditTotal = textTipsEditTotal;
    this.textTipsRefundTotal = textTipsRefundTotal;
    this.textTotal = textTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptsArchiveSplitRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsArchiveSplitRefundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_receipts_archive_split_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsArchiveSplitRefundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_refund;
      Button buttonRefund = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefund == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      View layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.recycler_payments;
      View recyclerPayments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPayments == null) {
        break missingId;
      }

      id = R.id.text_tips_due;
      TextView textTipsDue = ViewBindings.findChildViewById(rootView, id);
      if (textTipsDue == null) {
        break missingId;
      }

      id = R.id.text_tips_edit_total;
      TextView textTipsEditTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTipsEditTotal == null) {
        break missingId;
      }

      id = R.id.text_tips_refund_total;
      TextView textTipsRefundTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTipsRefundTotal == null) {
        break missingId;
      }

      id = R.id.text_total;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      return new ViewReceiptsArchiveSplitRefundBinding((LinearLayout) rootView, buttonRefund, layoutTips, recyclerPayments, textTipsDue, textTipsEditTotal, textTipsRefundTotal, textTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
