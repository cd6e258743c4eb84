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

/** View binding for the popup layout. */
public final class PopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRemoveCustomer;

  @NonNull
  public final View itemPrintJapanReceipt;

  @NonNull
  public final View itemPrintReceipt;

  @NonNull
  public final View itemReprintOrder;

  @NonNull
  public final TextView itemSendEmail;

  @NonNull
  public final ImageView ivPrintJapanReceipt;

  @NonNull
  public final ImageView ivPrintReceipt;

  @NonNull
  public final ImageView ivReprintOrder;

  @NonNull
  public final ImageView ivSendEmail;

  @NonNull
  public final TextView tvPrintJapanReceipt;

  @NonNull
  public final TextView tvPrintReceipt;

  @NonNull
  public final TextView tvReprintOrder;

  @NonNull
  public final TextView tvSendEmail;

  private PopupBinding(@NonNull LinearLayout rootView, @NonNull Button buttonRemoveCustomer, @NonNull View itemPrintJapanReceipt, @NonNull View itemPrintReceipt, @NonNull View itemReprintOrder, @NonNull TextView itemSendEmail, @NonNull ImageView ivPrintJapanReceipt, @NonNull ImageView ivPrintReceipt, @NonNull ImageView ivReprintOrder, @NonNull ImageView ivSendEmail, @NonNull TextView tvPrintJapanReceipt, @NonNull TextView tvPrintReceipt, @NonNull TextView tvReprintOrder, @NonNull TextView tvSendEmail) {
    this.rootView = rootView;
    this.buttonRemoveCustomer = buttonRemoveCustomer;
    this.itemPrintJapanReceipt = itemPrintJapanReceipt;
    this.itemPrintReceipt = itemPrintReceipt;
    this.itemReprintOrder = itemReprintOrder;
    this.itemSendEmail = itemSendEmail;
    this.ivPrintJapanReceipt = ivPrintJapanReceipt;
    this.ivPrintReceipt = ivPrintReceipt;
    this.ivReprintOrder = ivReprintOrder;
    this.ivSendEmail = ivSendEmail;
    this.tvPrintJapanReceipt = tvPrintJapanReceipt;
    this.tvPrintReceipt = tvPrintReceipt;
    this.tvReprintOrder = tvReprintOrder;
    this.tvSendEmail = tvSendEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_remove_customer;
      Button buttonRemoveCustomer = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveCustomer == null) {
        break missingId;
      }

      id = R.id.item_print_japan_receipt;
      View itemPrintJapanReceipt = ViewBindings.findChildViewById(rootView, id);
      if (itemPrintJapanReceipt == null) {
        break missingId;
      }

      id = R.id.item_print_receipt;
      View itemPrintReceipt = ViewBindings.findChildViewById(rootView, id);
      if (itemPrintReceipt == null) {
        break missingId;
      }

      id = R.id.item_reprint_order;
      View itemReprintOrder = ViewBindings.findChildViewById(rootView, id);
      if (itemReprintOrder == null) {
        break missingId;
      }

      id = R.id.item_send_email;
      TextView itemSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (itemSendEmail == null) {
        break missingId;
      }

      id = R.id.iv_print_japan_receipt;
      ImageView ivPrintJapanReceipt = ViewBindings.findChildViewById(rootView, id);
      if (ivPrintJapanReceipt == null) {
        break missingId;
      }

      id = R.id.iv_print_receipt;
      ImageView ivPrintReceipt = ViewBindings.findChildViewById(rootView, id);
      if (ivPrintReceipt == null) {
        break missingId;
      }

      id = R.id.iv_reprint_order;
      ImageView ivReprintOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivReprintOrder == null) {
        break missingId;
      }

      id = R.id.iv_send_email;
      ImageView ivSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivSendEmail == null) {
        break missingId;
      }

      id = R.id.tv_print_japan_receipt;
      TextView tvPrintJapanReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintJapanReceipt == null) {
        break missingId;
      }

      id = R.id.tv_print_receipt;
      TextView tvPrintReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintReceipt == null) {
        break missingId;
      }

      id = R.id.tv_reprint_order;
      TextView tvReprintOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvReprintOrder == null) {
        break missingId;
      }

      id = R.id.tv_send_email;
      TextView tvSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvSendEmail == null) {
        break missingId;
      }

      return new PopupBinding((LinearLayout) rootView, buttonRemoveCustomer, itemPrintJapanReceipt, itemPrintReceipt, itemReprintOrder, itemSendEmail, ivPrintJapanReceipt, ivPrintReceipt, ivReprintOrder, ivSendEmail, tvPrintJapanReceipt, tvPrintReceipt, tvReprintOrder, tvSendEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
