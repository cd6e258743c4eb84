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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the reassign_open_receipts layout. */
public final class ReassignOpenReceiptsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View focusCatcher;

  @NonNull
  public final TextView noMerchantMessage;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final RecyclerView receiptsList;

  @NonNull
  public final ImageButton searchCloseButton;

  @NonNull
  public final TextView searchEmployee;

  @NonNull
  public final Button transferButton;

  private ReassignOpenReceiptsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull View focusCatcher, @NonNull TextView noMerchantMessage, @NonNull TextView quantityText, @NonNull RecyclerView receiptsList, @NonNull ImageButton searchCloseButton, @NonNull TextView searchEmployee, @NonNull Button transferButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.focusCatcher = focusCatcher;
    this.noMerchantMessage = noMerchantMessage;
    this.quantityText = quantityText;
    this.receiptsList = receiptsList;
    this.searchCloseButton = searchCloseButton;
    this.searchEmployee = searchEmployee;
    this.transferButton = transferButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReassignOpenReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReassignOpenReceiptsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reassign_open_receipts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReassignOpenReceiptsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.focus_catcher;
      View focusCatcher = ViewBindings.findChildViewById(rootView, id);
      if (focusCatcher == null) {
        break missingId;
      }

      id = R.id.no_merchant_message;
      TextView noMerchantMessage = ViewBindings.findChildViewById(rootView, id);
      if (noMerchantMessage == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.receipts_list;
      RecyclerView receiptsList = ViewBindings.findChildViewById(rootView, id);
      if (receiptsList == null) {
        break missingId;
      }

      id = R.id.search_close_button;
      ImageButton searchCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseButton == null) {
        break missingId;
      }

      id = R.id.search_employee;
      TextView searchEmployee = ViewBindings.findChildViewById(rootView, id);
      if (searchEmployee == null) {
        break missingId;
      }

      id = R.id.transfer_button;
      Button transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      return new ReassignOpenReceiptsBinding((LinearLayout) rootView, backButton, focusCatcher, noMerchantMessage, quantityText, receiptsList, searchCloseButton, searchEmployee, transferButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
