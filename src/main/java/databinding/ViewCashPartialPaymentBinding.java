package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the view_cash_partial_payment layout. */
public final class ViewCashPartialPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View fillRemaining;

  @NonNull
  public final Button fillRemainingButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView total;

  private ViewCashPartialPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull View divider, @NonNull View fillRemaining, @NonNull Button fillRemainingButton, @NonNull TextView header, @NonNull TextView total) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.divider = divider;
    this.fillRemaining = fillRemaining;
    this.fillRemainingButton = fillRemainingButton;
    this.header = header;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCashPartialPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCashPartialPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cash_partial_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCashPartialPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fill_remaining;
      View fillRemaining = ViewBindings.findChildViewById(rootView, id);
      if (fillRemaining == null) {
        break missingId;
      }

      id = R.id.fill_remaining_button;
      Button fillRemainingButton = ViewBindings.findChildViewById(rootView, id);
      if (fillRemainingButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      return new ViewCashPartialPaymentBinding((LinearLayout) rootView, backButton, divider, fillRemaining, fillRemainingButton, header, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
