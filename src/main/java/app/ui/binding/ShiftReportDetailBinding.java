package app.ui.binding;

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

/** View binding for the shift_report_detail layout. */
public final class ShiftReportDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonPrint;

  @NonNull
  public final View dividerTotalTendered;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView listPaymentTypes;

  @NonNull
  public final RecyclerView listTaxes;

  @NonNull
  public final View rowTax;

  @NonNull
  public final View rowTip;

  @NonNull
  public final View rowTotalTendered;

  @NonNull
  public final TextView textCardSales;

  @NonNull
  public final TextView textCashIn;

  @NonNull
  public final TextView textCashOut;

  @NonNull
  public final TextView textCashSales;

  @NonNull
  public final TextView textCharges;

  @NonNull
  public final TextView textDeposits;

  @NonNull
  public final TextView textDiscounts;

  @NonNull
  public final TextView textExpenses;

  @NonNull
  public final TextView textFirstReceiptNumber;

  @NonNull
  public final TextView textIncome;

  @NonNull
  public final TextView textLastReceiptNumber;

  @NonNull
  public final TextView textOtherSales;

  @NonNull
  public final TextView textReceiptCount;

  @NonNull
  public final TextView textRefunds;

  @NonNull
  public final TextView textReturns;

  @NonNull
  public final TextView textServiceCharges;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final EditText textTotalNet;

  @NonNull
  public final TextView textTotalSales;

  @NonNull
  public final TextView textVoids;

  private ShiftReportDetailBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClose, @NonNull Button buttonPrint, @NonNull View dividerTotalTendered, @NonNull LinearLayout emptyView, @NonNull RecyclerView listPaymentTypes, @NonNull RecyclerView listTaxes, @NonNull View rowTax, @NonNull View rowTip, @NonNull View rowTotalTendered, @NonNull TextView textCardSales, @NonNull TextView textCashIn, @NonNull TextView textCashOut, @NonNull TextView textCashSales, @NonNull TextView textCharges, @NonNull TextView textDeposits, @NonNull TextView textDiscounts, @NonNull TextView textExpenses, @NonNull TextView textFirstReceiptNumber, @NonNull TextView textIncome, @NonNull TextView textLastReceiptNumber, @NonNull TextView textOtherSales, @NonNull TextView textReceiptCount, @NonNull TextView textRefunds, @NonNull TextView textReturns, @NonNull TextView textServiceCharges, @NonNull TextView textTips, @NonNull EditText textTotalNet, @NonNull TextView textTotalSales, @NonNull TextView textVoids) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonPrint = buttonPrint;
    this.dividerTotalTendered = dividerTotalTendered;
    this.emptyView = emptyView;
    this.listPaymentTypes = listPaymentTypes;
    this.listTaxes = listTaxes;
    this.rowTax = rowTax;
    this.rowTip = rowTip;
    this.rowTotalTendered = rowTotalTendered;
    this.textCardSales = textCardSales;
    this.textCashIn = textCashIn;
    this.textCashOut = textCashOut;
    this.textCashSales = textCashSales;
    this.textCharges = textCharges;
    this.textDeposits = textDeposits;
    this.textDiscounts = textDiscounts;
    this.textExpenses = textExpenses;
    this.textFirstReceiptNumber = textFirstReceiptNumber;
    this.textIncome = textIncome;
    this.textLastReceiptNumber = textLastReceiptNumber;
    this.textOtherSales = textOtherSales;
    this.textReceiptCount = textReceiptCount;
    this.textRefunds = textRefunds;
    this.textReturns = textReturns;
    this.textServiceCharges = textServiceCharges;
    this.textTips = textTips;
    this.textTotalNet = textTotalNet;
    this.textTotalSales = textTotalSales;
    this.textVoids = textVoids;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftReportDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shift_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiftReportDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_print;
      Button buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.divider_total_tendered;
      View dividerTotalTendered = ViewBindings.findChildViewById(rootView, id);
      if (dividerTotalTendered == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list_payment_types;
      RecyclerView listPaymentTypes = ViewBindings.findChildViewById(rootView, id);
      if (listPaymentTypes == null) {
        break missingId;
      }

      id = R.id.list_taxes;
      RecyclerView listTaxes = ViewBindings.findChildViewById(rootView, id);
      if (listTaxes == null) {
        break missingId;
      }

      id = R.id.row_tax;
      View rowTax = ViewBindings.findChildViewById(rootView, id);
      if (rowTax == null) {
        break missingId;
      }

      id = R.id.row_tip;
      View rowTip = ViewBindings.findChildViewById(rootView, id);
      if (rowTip == null) {
        break missingId;
      }

      id = R.id.row_total_tendered;
      View rowTotalTendered = ViewBindings.findChildViewById(rootView, id);
      if (rowTotalTendered == null) {
        break missingId;
      }

      id = R.id.text_card_sales;
      TextView textCardSales = ViewBindings.findChildViewById(rootView, id);
      if (textCardSales == null) {
        break missingId;
      }

      id = R.id.text_cash_in;
      TextView textCashIn = ViewBindings.findChildViewById(rootView, id);
      if (textCashIn == null) {
        break missingId;
      }

      id = R.id.text_cash_out;
      TextView textCashOut = ViewBindings.findChildViewById(rootView, id);
      if (textCashOut == null) {
        break missingId;
      }

      id = R.id.text_cash_sales;
      TextView textCashSales = ViewBindings.findChildViewById(rootView, id);
      if (textCashSales == null) {
        break missingId;
      }

      id = R.id.text_charges;
      TextView textCharges = ViewBindings.findChildViewById(rootView, id);
      if (textCharges == null) {
        break missingId;
      }

      id = R.id.text_deposits;
      TextView textDeposits = ViewBindings.findChildViewById(rootView, id);
      if (textDeposits == null) {
        break missingId;
      }

      id = R.id.text_discounts;
      TextView textDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (textDiscounts == null) {
        break missingId;
      }

      id = R.id.text_expenses;
      TextView textExpenses = ViewBindings.findChildViewById(rootView, id);
      if (textExpenses == null) {
        break missingId;
      }

      id = R.id.text_first_receipt_number;
      TextView textFirstReceiptNumber = ViewBindings.findChildViewById(rootView, id);
      if (textFirstReceiptNumber == null) {
        break missingId;
      }

      id = R.id.text_income;
      TextView textIncome = ViewBindings.findChildViewById(rootView, id);
      if (textIncome == null) {
        break missingId;
      }

      id = R.id.text_last_receipt_number;
      TextView textLastReceiptNumber = ViewBindings.findChildViewById(rootView, id);
      if (textLastReceiptNumber == null) {
        break missingId;
      }

      id = R.id.text_other_sales;
      TextView textOtherSales = ViewBindings.findChildViewById(rootView, id);
      if (textOtherSales == null) {
        break missingId;
      }

      id = R.id.text_receipt_count;
      TextView textReceiptCount = ViewBindings.findChildViewById(rootView, id);
      if (textReceiptCount == null) {
        break missingId;
      }

      id = R.id.text_refunds;
      TextView textRefunds = ViewBindings.findChildViewById(rootView, id);
      if (textRefunds == null) {
        break missingId;
      }

      id = R.id.text_returns;
      TextView textReturns = ViewBindings.findChildViewById(rootView, id);
      if (textReturns == null) {
        break missingId;
      }

      id = R.id.text_service_charges;
      TextView textServiceCharges = ViewBindings.findChildViewById(rootView, id);
      if (textServiceCharges == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.text_total_net;
      EditText textTotalNet = ViewBindings.findChildViewById(rootView, id);
      if (textTotalNet == null) {
        break missingId;
      }

      id = R.id.text_total_sales;
      TextView textTotalSales = ViewBindings.findChildViewById(rootView, id);
      if (textTotalSales == null) {
        break missingId;
      }

      id = R.id.text_voids;
      TextView textVoids = ViewBindings.findChildViewById(rootView, id);
      if (textVoids == null) {
        break missingId;
      }

      return new ShiftReportDetailBinding((LinearLayout) rootView, buttonClose, buttonPrint, dividerTotalTendered, emptyView, listPaymentTypes, listTaxes, rowTax, rowTip, rowTotalTendered, textCardSales, textCashIn, textCashOut, textCashSales, textCharges, textDeposits, textDiscounts, textExpenses, textFirstReceiptNumber, textIncome, textLastReceiptNumber, textOtherSales, textReceiptCount, textRefunds, textReturns, textServiceCharges, textTips, textTotalNet, textTotalSales, textVoids);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
