package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the view_customer_info layout. */
public final class ViewCustomerInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addToTicketButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View customer;

  @NonNull
  public final Button customerActionsButton;

  @NonNull
  public final EditText editButton;

  @NonNull
  public final View grAddress;

  @NonNull
  public final View grItem;

  @NonNull
  public final View grSearchId;

  @NonNull
  public final TextView grTypeName;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button purchaseHistoryButton;

  @NonNull
  public final Button redeemPointsButton;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvRegisteredAt;

  @NonNull
  public final TextView tvSearchId;

  @NonNull
  public final TextView tvTotalPoints;

  @NonNull
  public final TextView tvTotalPurchases;

  @NonNull
  public final TextView tvTypeName;

  private ViewCustomerInfoBinding(@NonNull LinearLayout rootView, @NonNull Button addToTicketButton, @NonNull ImageButton closeButton, @NonNull View customer, @NonNull Button customerActionsButton, @NonNull EditText editButton, @NonNull View grAddress, @NonNull View grItem, @NonNull View grSearchId, @NonNull TextView grTypeName, @NonNull ProgressBar progress, @NonNull Button purchaseHistoryButton, @NonNull Button redeemPointsButton, @NonNull TextView tvAddress, @NonNull TextView tvRegisteredAt, @NonNull TextView tvSearchId, @NonNull TextView tvTotalPoints, @NonNull TextView tvTotalPurchases, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.addToTicketButton = addToTicketButton;
    this.closeButton = closeButton;
    this.customer = customer;
    this.customerActionsButton = customerActionsButton;
    this.editButton = editButton;
    this.grAddress = grAddress;
    this.grItem = grItem;
    this.grSearchId = grSearchId;
    this.grTypeName = grTypeName;
    this.progress = progress;
    this.purchaseHistoryButton = purchaseHistoryButton;
    this.redeemPointsButton = redeemPointsButton;
    this.tvAddress = tvAddress;
    this.tvRegisteredAt = tvRegisteredAt;
    this.tvSearchId = tvSearchId;
    this.tvTotalPoints = tvTotalPoints;
    this.tvTotalPurchases = tvTotalPurchases;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_customer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomerInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_to_ticket_button;
      Button addToTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (addToTicketButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.customer;
      View customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      id = R.id.customer_actions_button;
      Button customerActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (customerActionsButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      EditText editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.gr_address;
      View grAddress = ViewBindings.findChildViewById(rootView, id);
      if (grAddress == null) {
        break missingId;
      }

      id = R.id.gr_item;
      View grItem = ViewBindings.findChildViewById(rootView, id);
      if (grItem == null) {
        break missingId;
      }

      id = R.id.gr_search_id;
      View grSearchId = ViewBindings.findChildViewById(rootView, id);
      if (grSearchId == null) {
        break missingId;
      }

      id = R.id.gr_type_name;
      TextView grTypeName = ViewBindings.findChildViewById(rootView, id);
      if (grTypeName == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.purchase_history_button;
      Button purchaseHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHistoryButton == null) {
        break missingId;
      }

      id = R.id.redeem_points_button;
      Button redeemPointsButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemPointsButton == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_registered_at;
      TextView tvRegisteredAt = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisteredAt == null) {
        break missingId;
      }

      id = R.id.tv_search_id;
      TextView tvSearchId = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchId == null) {
        break missingId;
      }

      id = R.id.tv_total_points;
      TextView tvTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPoints == null) {
        break missingId;
      }

      id = R.id.tv_total_purchases;
      TextView tvTotalPurchases = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPurchases == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      return new ViewCustomerInfoBinding((LinearLayout) rootView, addToTicketButton, closeButton, customer, customerActionsButton, editButton, grAddress, grItem, grSearchId, grTypeName, progress, purchaseHistoryButton, redeemPointsButton, tvAddress, tvRegisteredAt, tvSearchId, tvTotalPoints, tvTotalPurchases, tvTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
