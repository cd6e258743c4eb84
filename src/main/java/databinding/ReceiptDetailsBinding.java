package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the receipt_details layout. */
public final class ReceiptDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final Button btnRefund;

  @NonNull
  public final View containerAddedTaxes;

  @NonNull
  public final LinearLayout containerDiscountRows;

  @NonNull
  public final View containerIncludedTaxes;

  @NonNull
  public final RecyclerView containerItems;

  @NonNull
  public final View containerPayments;

  @NonNull
  public final View containerRefunds;

  @NonNull
  public final View containerTaxes;

  @NonNull
  public final TextView containerTaxesAfterSubtotal;

  @NonNull
  public final View dividerAddedTaxes;

  @NonNull
  public final TextView dividerHeaderDetails;

  @NonNull
  public final View dividerIncludedTaxes;

  @NonNull
  public final View dividerLoyalty;

  @NonNull
  public final TextView dividerReceiptNumberAndDate;

  @NonNull
  public final TextView dividerSubtotal;

  @NonNull
  public final ImageView ivUnsynced;

  @NonNull
  public final View layoutBalance;

  @NonNull
  public final View layoutComment;

  @NonNull
  public final View layoutCustomer;

  @NonNull
  public final View layoutDiningOption;

  @NonNull
  public final View layoutEarned;

  @NonNull
  public final TextView layoutExtraAmount;

  @NonNull
  public final TextView layoutHeaderDate;

  @NonNull
  public final TextView layoutHeaderDetails;

  @NonNull
  public final TextView layoutHeaderReceiptNumber;

  @NonNull
  public final View layoutLoyalty;

  @NonNull
  public final TextView layoutMerchantName;

  @NonNull
  public final TextView layoutOrderNumber;

  @NonNull
  public final View layoutPoints;

  @NonNull
  public final View layoutPos;

  @NonNull
  public final ProgressBar layoutProgress;

  @NonNull
  public final View layoutReceipt;

  @NonNull
  public final TextView layoutReceiptNumberAndDate;

  @NonNull
  public final TextView layoutSubtotal;

  @NonNull
  public final TextView layoutTotal;

  @NonNull
  public final View layoutTotalBeforeTax;

  @NonNull
  public final TextView layoutTotalDiscount;

  @NonNull
  public final View layoutTotalWithTax;

  @NonNull
  public final View sectionDiscounts;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final TextView tvCashierLabel;

  @NonNull
  public final TextView tvCashierName;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentLabel;

  @NonNull
  public final TextView tvCustomerLabel;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDiningOption;

  @NonNull
  public final TextView tvDiningOptionLabel;

  @NonNull
  public final TextView tvEarned;

  @NonNull
  public final TextView tvEarnedLabel;

  @NonNull
  public final TextView tvExtraAmount;

  @NonNull
  public final TextView tvExtraAmountLabel;

  @NonNull
  public final TextView tvFooterTitle;

  @NonNull
  public final TextView tvHeaderDate;

  @NonNull
  public final TextView tvHeaderReceiptNumber;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvHeaderTotal;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvPointsLabel;

  @NonNull
  public final TextView tvPosLabel;

  @NonNull
  public final TextView tvPosName;

  @NonNull
  public final TextView tvReceiptNumber;

  @NonNull
  public final TextView tvReceiptNumberLabel;

  @NonNull
  public final TextView tvRefundFor;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvToolbarReceiptNumber;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalBeforeTax;

  @NonNull
  public final TextView tvTotalBeforeTaxLabel;

  @NonNull
  public final TextView tvTotalDiscount;

  @NonNull
  public final TextView tvTotalDiscountLabel;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvTotalWithTax;

  private ReceiptDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull Button btnMore, @NonNull Button btnRefund, @NonNull View containerAddedTaxes, @NonNull LinearLayout containerDiscountRows, @NonNull View containerIncludedTaxes, @NonNull RecyclerView containerItems, @NonNull View containerPayments, @NonNull View containerRefunds, @NonNull View containerTaxes, @NonNull TextView containerTaxesAfterSubtotal, @NonNull View dividerAddedTaxes, @NonNull TextView dividerHeaderDetails, @NonNull View dividerIncludedTaxes, @NonNull View dividerLoyalty, @NonNull TextView dividerReceiptNumberAndDate, @NonNull TextView dividerSubtotal, @NonNull ImageView ivUnsynced, @NonNull View layoutBalance, @NonNull View layoutComment, @NonNull View layoutCustomer, @NonNull View layoutDiningOption, @NonNull View layoutEarned, @NonNull TextView layoutExtraAmount, @NonNull TextView layoutHeaderDate, @NonNull TextView layoutHeaderDetails, @NonNull TextView layoutHeaderReceiptNumber, @NonNull View layoutLoyalty, @NonNull TextView layoutMerchantName, @NonNull TextView layoutOrderNumber, @NonNull View layoutPoints, @NonNull View layoutPos, @NonNull ProgressBar layoutProgress, @NonNull View layoutReceipt, @NonNull TextView layoutReceiptNumberAndDate, @NonNull TextView layoutSubtotal, @NonNull TextView layoutTotal, @NonNull View layoutTotalBeforeTax, @NonNull TextView layoutTotalDiscount, @NonNull View layoutTotalWithTax, @NonNull View sectionDiscounts, @NonNull TextView tvBalance, @NonNull TextView tvBalanceLabel, @NonNull TextView tvCashierLabel, @NonNull TextView tvCashierName, @NonNull TextView tvComment, @NonNull TextView tvCommentLabel, @NonNull TextView tvCustomerLabel, @NonNull TextView tvCustomerName, @NonNull TextView tvDate, @NonNull TextView tvDateLabel, @NonNull TextView tvDiningOption, @NonNull TextView tvDiningOptionLabel, @NonNull TextView tvEarned, @NonNull TextView tvEarnedLabel, @NonNull TextView tvExtraAmount, @NonNull TextView tvExtraAmountLabel, @NonNull TextView tvFooterTitle, @NonNull TextView tvHeaderDate, @NonNull TextView tvHeaderReceiptNumber, @NonNull TextView tvHeaderTitle, @NonNull TextView tvHeaderTotal, @NonNull TextView tvOrderNumber, @NonNull TextView tvPoints, @NonNull TextView tvPointsLabel, @NonNull TextView tvPosLabel, @NonNull TextView tvPosName, @NonNull TextView tvReceiptNumber, @NonNull TextView tvReceiptNumberLabel, @NonNull TextView tvRefundFor, @NonNull TextView tvSubtotal, @NonNull TextView tvTax, @NonNull TextView tvToolbarReceiptNumber, @NonNull TextView tvTotal, @NonNull TextView tvTotalBeforeTax, @NonNull TextView tvTotalBeforeTaxLabel, @NonNull TextView tvTotalDiscount, @NonNull TextView tvTotalDiscountLabel, @NonNull TextView tvTotalLabel, @NonNull TextView tvTotalWithTax) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.btnRefund = btnRefund;
    this.containerAddedTaxes = containerAddedTaxes;
    this.containerDiscountRows = containerDiscountRows;
    this.containerIncludedTaxes = containerIncludedTaxes;
    this.containerItems = containerItems;
    this.containerPayments = containerPayments;
    this.containerRefunds = containerRefunds;
    this.containerTaxes = containerTaxes;
    this.containerTaxesAfterSubtotal = containerTaxesAfterSubtotal;
    this.dividerAddedTaxes = dividerAddedTaxes;
    this.dividerHeaderDetails = dividerHeaderDetails;
    this.dividerIncludedTaxes = dividerIncludedTaxes;
    this.dividerLoyalty = dividerLoyalty;
    this.dividerReceiptNumberAndDate = dividerReceiptNumberAndDate;
    this.dividerSubtotal = dividerSubtotal;
    this.ivUnsynced = ivUnsynced;
    this.layoutBalance = layoutBalance;
    this.layoutComment = layoutComment;
    this.layoutCustomer = layoutCustomer;
    this.layoutDiningOption = layoutDiningOption;
    this.layoutEarned = layoutEarned;
    this.layoutExtraAmount = layoutExtraAmount;
    this.layoutHeaderDate = layoutHeaderDate;
    this.layoutHeaderDetails = layoutHeaderDetails;
    this.layoutHeaderReceiptNumber = layoutHeaderReceiptNumber;
    this.layoutLoyalty = layoutLoyalty;
    this.layoutMerchantName = layoutMerchantName;
    this.layoutOrderNumber = layoutOrderNumber;
    this.layoutPoints = layoutPoints;
    this.layoutPos = layoutPos;
    this.layoutProgress = layoutProgress;
    this.layoutReceipt = layoutReceipt;
    this.layoutReceiptNumberAndDate = layoutReceiptNumberAndDate;
    this.layoutSubtotal = layoutSubtotal;
    this.layoutTotal = layoutTotal;
    this.layoutTotalBeforeTax = layoutTotalBeforeTax;
    this.layoutTotalDiscount = layoutTotalDiscount;
    this.layoutTotalWithTax = layoutTotalWithTax;
    this.sectionDiscounts = sectionDiscounts;
    this.tvBalance = tvBalance;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvCashierLabel = tvCashierLabel;
    this.tvCashierName = tvCashierName;
    this.tvComment = tvComment;
    this.tvCommentLabel = tvCommentLabel;
    this.tvCustomerLabel = tvCustomerLabel;
    this.tvCustomerName = tvCustomerName;
    this.tvDate = tvDate;
    this.tvDateLabel = tvDateLabel;
    this.tvDiningOption = tvDiningOption;
    this.tvDiningOptionLabel = tvDiningOptionLabel;
    this.tvEarned = tvEarned;
    this.tvEarnedLabel = tvEarnedLabel;
    this.tvExtraAmount = tvExtraAmount;
    this.tvExtraAmountLabel = tvExtraAmountLabel;
    this.tvFooterTitle = tvFooterTitle;
    this.tvHeaderDate = tvHeaderDate;
    this.tvHeaderReceiptNumber = tvHeaderReceiptNumber;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvHeaderTotal = tvHeaderTotal;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPoints = tvPoints;
    this.tvPointsLabel = tvPointsLabel;
    this.tvPosLabel = tvPosLabel;
    this.tvPosName = tvPosName;
    this.tvReceiptNumber = tvReceiptNumber;
    this.tvReceiptNumberLabel = tvReceiptNumberLabel;
    this.tvRefundFor = tvRefundFor;
    this.tvSubtotal = tvSubtotal;
    this.tvTax = tvTax;
    this.tvToolbarReceiptNumber = tvToolbarReceiptNumber;
    this.tvTotal = tvTotal;
    this.tvTotalBeforeTax = tvTotalBeforeTax;
    this.tvTotalBeforeTaxLabel = tvTotalBeforeTaxLabel;
    this.tvTotalDiscount = tvTotalDiscount;
    this.tvTotalDiscountLabel = tvTotalDiscountLabel;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTotalWithTax = tvTotalWithTax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_refund;
      Button btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.container_added_taxes;
      View containerAddedTaxes = ViewBindings.findChildViewById(rootView, id);
      if (containerAddedTaxes == null) {
        break missingId;
      }

      id = R.id.container_discount_rows;
      LinearLayout containerDiscountRows = ViewBindings.findChildViewById(rootView, id);
      if (containerDiscountRows == null) {
        break missingId;
      }

      id = R.id.container_included_taxes;
      View containerIncludedTaxes = ViewBindings.findChildViewById(rootView, id);
      if (containerIncludedTaxes == null) {
        break missingId;
      }

      id = R.id.container_items;
      RecyclerView containerItems = ViewBindings.findChildViewById(rootView, id);
      if (containerItems == null) {
        break missingId;
      }

      id = R.id.container_payments;
      View containerPayments = ViewBindings.findChildViewById(rootView, id);
      if (containerPayments == null) {
        break missingId;
      }

      id = R.id.container_refunds;
      View containerRefunds = ViewBindings.findChildViewById(rootView, id);
      if (containerRefunds == null) {
        break missingId;
      }

      id = R.id.container_taxes;
      View containerTaxes = ViewBindings.findChildViewById(rootView, id);
      if (containerTaxes == null) {
        break missingId;
      }

      id = R.id.container_taxes_after_subtotal;
      TextView containerTaxesAfterSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (containerTaxesAfterSubtotal == null) {
        break missingId;
      }

      id = R.id.divider_added_taxes;
      View dividerAddedTaxes = ViewBindings.findChildViewById(rootView, id);
      if (dividerAddedTaxes == null) {
        break missingId;
      }

      id = R.id.divider_header_details;
      TextView dividerHeaderDetails = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeaderDetails == null) {
        break missingId;
      }

      id = R.id.divider_included_taxes;
      View dividerIncludedTaxes = ViewBindings.findChildViewById(rootView, id);
      if (dividerIncludedTaxes == null) {
        break missingId;
      }

      id = R.id.divider_loyalty;
      View dividerLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (dividerLoyalty == null) {
        break missingId;
      }

      id = R.id.divider_receipt_number_and_date;
      TextView dividerReceiptNumberAndDate = ViewBindings.findChildViewById(rootView, id);
      if (dividerReceiptNumberAndDate == null) {
        break missingId;
      }

      id = R.id.divider_subtotal;
      TextView dividerSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (dividerSubtotal == null) {
        break missingId;
      }

      id = R.id.iv_unsynced;
      ImageView ivUnsynced = ViewBindings.findChildViewById(rootView, id);
      if (ivUnsynced == null) {
        break missingId;
      }

      id = R.id.layout_balance;
      View layoutBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalance == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      View layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_customer;
      View layoutCustomer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomer == null) {
        break missingId;
      }

      id = R.id.layout_dining_option;
      View layoutDiningOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiningOption == null) {
        break missingId;
      }

      id = R.id.layout_earned;
      View layoutEarned = ViewBindings.findChildViewById(rootView, id);
      if (layoutEarned == null) {
        break missingId;
      }

      id = R.id.layout_extra_amount;
      TextView layoutExtraAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtraAmount == null) {
        break missingId;
      }

      id = R.id.layout_header_date;
      TextView layoutHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderDate == null) {
        break missingId;
      }

      id = R.id.layout_header_details;
      TextView layoutHeaderDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderDetails == null) {
        break missingId;
      }

      id = R.id.layout_header_receipt_number;
      TextView layoutHeaderReceiptNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderReceiptNumber == null) {
        break missingId;
      }

      id = R.id.layout_loyalty;
      View layoutLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoyalty == null) {
        break missingId;
      }

      id = R.id.layout_merchant_name;
      TextView layoutMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (layoutMerchantName == null) {
        break missingId;
      }

      id = R.id.layout_order_number;
      TextView layoutOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderNumber == null) {
        break missingId;
      }

      id = R.id.layout_points;
      View layoutPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoints == null) {
        break missingId;
      }

      id = R.id.layout_pos;
      View layoutPos = ViewBindings.findChildViewById(rootView, id);
      if (layoutPos == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      ProgressBar layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_receipt;
      View layoutReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceipt == null) {
        break missingId;
      }

      id = R.id.layout_receipt_number_and_date;
      TextView layoutReceiptNumberAndDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceiptNumberAndDate == null) {
        break missingId;
      }

      id = R.id.layout_subtotal;
      TextView layoutSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtotal == null) {
        break missingId;
      }

      id = R.id.layout_total;
      TextView layoutTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotal == null) {
        break missingId;
      }

      id = R.id.layout_total_before_tax;
      View layoutTotalBeforeTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalBeforeTax == null) {
        break missingId;
      }

      id = R.id.layout_total_discount;
      TextView layoutTotalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalDiscount == null) {
        break missingId;
      }

      id = R.id.layout_total_with_tax;
      View layoutTotalWithTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalWithTax == null) {
        break missingId;
      }

      id = R.id.section_discounts;
      View sectionDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (sectionDiscounts == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_label;
      TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_cashier_label;
      TextView tvCashierLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCashierLabel == null) {
        break missingId;
      }

      id = R.id.tv_cashier_name;
      TextView tvCashierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCashierName == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_label;
      TextView tvCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentLabel == null) {
        break missingId;
      }

      id = R.id.tv_customer_label;
      TextView tvCustomerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerLabel == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_label;
      TextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_dining_option;
      TextView tvDiningOption = ViewBindings.findChildViewById(rootView, id);
      if (tvDiningOption == null) {
        break missingId;
      }

      id = R.id.tv_dining_option_label;
      TextView tvDiningOptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiningOptionLabel == null) {
        break missingId;
      }

      id = R.id.tv_earned;
      TextView tvEarned = ViewBindings.findChildViewById(rootView, id);
      if (tvEarned == null) {
        break missingId;
      }

      id = R.id.tv_earned_label;
      TextView tvEarnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnedLabel == null) {
        break missingId;
      }

      id = R.id.tv_extra_amount;
      TextView tvExtraAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraAmount == null) {
        break missingId;
      }

      id = R.id.tv_extra_amount_label;
      TextView tvExtraAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraAmountLabel == null) {
        break missingId;
      }

      id = R.id.tv_footer_title;
      TextView tvFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterTitle == null) {
        break missingId;
      }

      id = R.id.tv_header_date;
      TextView tvHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDate == null) {
        break missingId;
      }

      id = R.id.tv_header_receipt_number;
      TextView tvHeaderReceiptNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderReceiptNumber == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_header_total;
      TextView tvHeaderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTotal == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_points_label;
      TextView tvPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsLabel == null) {
        break missingId;
      }

      id = R.id.tv_pos_label;
      TextView tvPosLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPosLabel == null) {
        break missingId;
      }

      id = R.id.tv_pos_name;
      TextView tvPosName = ViewBindings.findChildViewById(rootView, id);
      if (tvPosName == null) {
        break missingId;
      }

      id = R.id.tv_receipt_number;
      TextView tvReceiptNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptNumber == null) {
        break missingId;
      }

      id = R.id.tv_receipt_number_label;
      TextView tvReceiptNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_refund_for;
      TextView tvRefundFor = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundFor == null) {
        break missingId;
      }

      id = R.id.tv_subtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tv_tax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_receipt_number;
      TextView tvToolbarReceiptNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarReceiptNumber == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_before_tax;
      TextView tvTotalBeforeTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBeforeTax == null) {
        break missingId;
      }

      id = R.id.tv_total_before_tax_label;
      TextView tvTotalBeforeTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBeforeTaxLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_discount;
      TextView tvTotalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDiscount == null) {
        break missingId;
      }

      id = R.id.tv_total_discount_label;
      TextView tvTotalDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_label;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_with_tax;
      TextView tvTotalWithTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWithTax == null) {
        break missingId;
      }

      return new ReceiptDetailsBinding((LinearLayout) rootView, btnBack, btnMore, btnRefund, containerAddedTaxes, containerDiscountRows, containerIncludedTaxes, containerItems, containerPayments, containerRefunds, containerTaxes, containerTaxesAfterSubtotal, dividerAddedTaxes, dividerHeaderDetails, dividerIncludedTaxes, dividerLoyalty, dividerReceiptNumberAndDate, dividerSubtotal, ivUnsynced, layoutBalance, layoutComment, layoutCustomer, layoutDiningOption, layoutEarned, layoutExtraAmount, layoutHeaderDate, layoutHeaderDetails, layoutHeaderReceiptNumber, layoutLoyalty, layoutMerchantName, layoutOrderNumber, layoutPoints, layoutPos, layoutProgress, layoutReceipt, layoutReceiptNumberAndDate, layoutSubtotal, layoutTotal, layoutTotalBeforeTax, layoutTotalDiscount, layoutTotalWithTax, sectionDiscounts, tvBalance, tvBalanceLabel, tvCashierLabel, tvCashierName, tvComment, tvCommentLabel, tvCustomerLabel, tvCustomerName, tvDate, tvDateLabel, tvDiningOption, tvDiningOptionLabel, tvEarned, tvEarnedLabel, tvExtraAmount, tvExtraAmountLabel, tvFooterTitle, tvHeaderDate, tvHeaderReceiptNumber, tvHeaderTitle, tvHeaderTotal, tvOrderNumber, tvPoints, tvPointsLabel, tvPosLabel, tvPosName, tvReceiptNumber, tvReceiptNumberLabel, tvRefundFor, tvSubtotal, tvTax, tvToolbarReceiptNumber, tvTotal, tvTotalBeforeTax, tvTotalBeforeTaxLabel, tvTotalDiscount, tvTotalDiscountLabel, tvTotalLabel, tvTotalWithTax);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
