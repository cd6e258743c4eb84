package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the fragment_refund_main layout. */
public final class FragmentRefundMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonReceiptCancel;

  @NonNull
  public final Button buttonReceiptRefund;

  @NonNull
  public final EditText inputDocumentNumber;

  @NonNull
  public final TextView itemDiscount;

  @NonNull
  public final TextView itemRefundDiscount;

  @NonNull
  public final View itemRefundTax;

  @NonNull
  public final TextView itemRefundTaxIncluded;

  @NonNull
  public final View itemTax;

  @NonNull
  public final TextView itemTaxIncluded;

  @NonNull
  public final TextView itemTotal;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final View recyclerRefunds;

  @NonNull
  public final TextView recyclerSummary;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final TextView textDiscountAmount;

  @NonNull
  public final TextView textRefundDiscountAmount;

  @NonNull
  public final TextView textRefundTaxTextAmount;

  @NonNull
  public final TextView textRefundTotalAmount;

  @NonNull
  public final TextView textTextAmount;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final LinearLayout totalLayout;

  private FragmentRefundMainBinding(@NonNull LinearLayout rootView, @NonNull Button buttonReceiptCancel, @NonNull Button buttonReceiptRefund, @NonNull EditText inputDocumentNumber, @NonNull TextView itemDiscount, @NonNull TextView itemRefundDiscount, @NonNull View itemRefundTax, @NonNull TextView itemRefundTaxIncluded, @NonNull View itemTax, @NonNull TextView itemTaxIncluded, @NonNull TextView itemTotal, @NonNull RecyclerView recyclerItems, @NonNull View recyclerRefunds, @NonNull TextView recyclerSummary, @NonNull LinearLayout scrollContent, @NonNull TextView textDiscountAmount, @NonNull TextView textRefundDiscountAmount, @NonNull TextView textRefundTaxTextAmount, @NonNull TextView textRefundTotalAmount, @NonNull TextView textTextAmount, @NonNull TextView textTotal, @NonNull LinearLayout totalLayout) {
    this.rootView = rootView;
    this.buttonReceiptCancel = buttonReceiptCancel;
    this.buttonReceiptRefund = buttonReceiptRefund;
    this.inputDocumentNumber = inputDocumentNumber;
    this.itemDiscount = itemDiscount;
    this.itemRefundDiscount = itemRefundDiscount;
    this.itemRefundTax = itemRefundTax;
    this.itemRefundTaxIncluded = itemRefundTaxIncluded;
    this.itemTax = itemTax;
    this.itemTaxIncluded = itemTaxIncluded;
    this.itemTotal = itemTotal;
    this.recyclerItems = recyclerItems;
    this.recyclerRefunds = recyclerRefunds;
    this.recyclerSummary = recyclerSummary;
    this.scrollContent = scrollContent;
    this.textDiscountAmount = textDiscountAmount;
    this.textRefundDiscountAmount = textRefundDiscountAmount;
    this.textRefundTaxTextAmount = textRefundTaxTextAmount;
    this.textRefundTotalAmount = textRefundTotalAmount;
    this.textTextAmount = textTextAmount;
    this.textTotal = textTotal;
    this.totalLayout = totalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_refund_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_receipt_cancel;
      Button buttonReceiptCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonReceiptCancel == null) {
        break missingId;
      }

      id = R.id.button_receipt_refund;
      Button buttonReceiptRefund = ViewBindings.findChildViewById(rootView, id);
      if (buttonReceiptRefund == null) {
        break missingId;
      }

      id = R.id.input_document_number;
      EditText inputDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputDocumentNumber == null) {
        break missingId;
      }

      id = R.id.item_discount;
      TextView itemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscount == null) {
        break missingId;
      }

      id = R.id.item_refund_discount;
      TextView itemRefundDiscount = ViewBindings.findChildViewById(rootView, id);
      if (itemRefundDiscount == null) {
        break missingId;
      }

      id = R.id.item_refund_tax;
      View itemRefundTax = ViewBindings.findChildViewById(rootView, id);
      if (itemRefundTax == null) {
        break missingId;
      }

      id = R.id.item_refund_tax_included;
      TextView itemRefundTaxIncluded = ViewBindings.findChildViewById(rootView, id);
      if (itemRefundTaxIncluded == null) {
        break missingId;
      }

      id = R.id.item_tax;
      View itemTax = ViewBindings.findChildViewById(rootView, id);
      if (itemTax == null) {
        break missingId;
      }

      id = R.id.item_tax_included;
      TextView itemTaxIncluded = ViewBindings.findChildViewById(rootView, id);
      if (itemTaxIncluded == null) {
        break missingId;
      }

      id = R.id.item_total;
      TextView itemTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemTotal == null) {
        break missingId;
      }

      id = R.id.recycler_items;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.recycler_refunds;
      View recyclerRefunds = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRefunds == null) {
        break missingId;
      }

      id = R.id.recycler_summary;
      TextView recyclerSummary = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSummary == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.text_discount_amount;
      TextView textDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountAmount == null) {
        break missingId;
      }

      id = R.id.text_refund_discount_amount;
      TextView textRefundDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (textRefundDiscountAmount == null) {
        break missingId;
      }

      id = R.id.text_refund_tax_text_amount;
      TextView textRefundTaxTextAmount = ViewBindings.findChildViewById(rootView, id);
      if (textRefundTaxTextAmount == null) {
        break missingId;
      }

      id = R.id.text_refund_total_amount;
      TextView textRefundTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (textRefundTotalAmount == null) {
        break missingId;
      }

      id = R.id.text_text_amount;
      TextView textTextAmount = ViewBindings.findChildViewById(rootView, id);
      if (textTextAmount == null) {
        break missingId;
      }

      id = R.id.text_total;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.total_layout;
      LinearLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      return new FragmentRefundMainBinding((LinearLayout) rootView, buttonReceiptCancel, buttonReceiptRefund, inputDocumentNumber, itemDiscount, itemRefundDiscount, itemRefundTax, itemRefundTaxIncluded, itemTax, itemTaxIncluded, itemTotal, recyclerItems, recyclerRefunds, recyclerSummary, scrollContent, textDiscountAmount, textRefundDiscountAmount, textRefundTaxTextAmount, textRefundTotalAmount, textTextAmount, textTotal, totalLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
