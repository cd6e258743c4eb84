package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the receipt_buttons layout (a merge layout: its views are attached to the parent). */
public final class ReceiptButtonsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout chargeButton;

  @NonNull
  public final Button openTicketButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView totalText;

  private ReceiptButtonsBinding(@NonNull View rootView, @NonNull TextView amountText, @NonNull LinearLayout chargeButton, @NonNull Button openTicketButton, @NonNull Button saveButton, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.chargeButton = chargeButton;
    this.openTicketButton = openTicketButton;
    this.saveButton = saveButton;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptButtonsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.receipt_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static ReceiptButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.charge_button;
      LinearLayout chargeButton = ViewBindings.findChildViewById(rootView, id);
      if (chargeButton == null) {
        break missingId;
      }

      id = R.id.open_ticket_button;
      Button openTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (openTicketButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new ReceiptButtonsBinding(rootView, amountText, chargeButton, openTicketButton, saveButton, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
