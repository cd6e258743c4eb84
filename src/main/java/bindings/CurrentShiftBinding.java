package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the current_shift layout. */
public final class CurrentShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCashManagement;

  @NonNull
  public final Button buttonCloseShift;

  @NonNull
  public final Button buttonDrawer;

  @NonNull
  public final Button buttonPrintReport;

  @NonNull
  public final Button buttonShiftReports;

  @NonNull
  public final TextView dividerRestrictedDataTitle;

  @NonNull
  public final LinearLayout dividerSalesSummaryBottom;

  @NonNull
  public final TextView dividerSalesSummaryTitle;

  @NonNull
  public final TextView dividerTaxesTitle;

  @NonNull
  public final View layoutIncludedTax;

  @NonNull
  public final TextView layoutIncludedTaxTotal;

  @NonNull
  public final LinearLayout layoutRestrictedDataBody;

  @NonNull
  public final TextView layoutRestrictedDataFooter;

  @NonNull
  public final TextView layoutRestrictedDataHeader;

  @NonNull
  public final LinearLayout layoutSalesSummaryBody;

  @NonNull
  public final TextView layoutSalesSummaryFooter;

  @NonNull
  public final TextView layoutSalesSummaryHeader;

  @NonNull
  public final View layoutTips;

  @NonNull
  public final View layoutTotalTendered;

  @NonNull
  public final RecyclerView listPaymentTypes;

  @NonNull
  public final RecyclerView listTaxes;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView textCardRefunds;

  @NonNull
  public final TextView textCardSales;

  @NonNull
  public final TextView textCashOut;

  @NonNull
  public final TextView textCashRefunds;

  @NonNull
  public final TextView textCashSales;

  @NonNull
  public final TextView textDiscounts;

  @NonNull
  public final TextView textExpectedCash;

  @NonNull
  public final TextView textGiftCardSales;

  @NonNull
  public final TextView textRestrictedDataTitle;

  @NonNull
  public final TextView textSalesSummaryTitle;

  @NonNull
  public final TextView textShiftNote;

  @NonNull
  public final TextView textShiftNumber;

  @NonNull
  public final TextView textTaxesTitle;

  @NonNull
  public final TextView textTipsAmount;

  @NonNull
  public final TextView textTipsTotal;

  @NonNull
  public final TextView textTotalDiscounts;

  @NonNull
  public final TextView textTotalTaxes;

  @NonNull
  public final TextView textTotalTendered;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView textExpectedCashSummary;

  @NonNull
  public final View layoutShiftNumber;

  @NonNull
  public final View layoutAddedTax;

  @NonNull
  public final TextView textStartingCash;

  @NonNull
  public final TextView textGrossSales;

  @NonNull
  public final TextView textNetSales;

  @NonNull
  public final TextView textRefunds;

  @NonNull
  public final TextView textCashIn;

  private CurrentShiftBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCashManagement, @NonNull Button buttonCloseShift, @NonNull Button buttonDrawer, @NonNull Button buttonPrintReport, @NonNull Button buttonShiftReports, @NonNull TextView dividerRestrictedDataTitle, @NonNull LinearLayout dividerSalesSummaryBottom, @NonNull TextView dividerSalesSummaryTitle, @NonNull TextView dividerTaxesTitle, @NonNull View layoutIncludedTax, @NonNull TextView layoutIncludedTaxTotal, @NonNull LinearLayout layoutRestrictedDataBody, @NonNull TextView layoutRestrictedDataFooter, @NonNull TextView layoutRestrictedDataHeader, @NonNull LinearLayout layoutSalesSummaryBody, @NonNull TextView layoutSalesSummaryFooter, @NonNull TextView layoutSalesSummaryHeader, @NonNull View layoutTips, @NonNull View layoutTotalTendered, @NonNull RecyclerView listPaymentTypes, @NonNull RecyclerView listTaxes, @NonNull ProgressBar progressLoading, @NonNull TextView textCardRefunds, @NonNull TextView textCardSales, @NonNull TextView textCashOut, @NonNull TextView textCashRefunds, @NonNull TextView textCashSales, @NonNull TextView textDiscounts, @NonNull TextView textExpectedCash, @NonNull TextView textGiftCardSales, @NonNull TextView textRestrictedDataTitle, @NonNull TextView textSalesSummaryTitle, @NonNull TextView textShiftNote, @NonNull TextView textShiftNumber, @NonNull TextView textTaxesTitle, @NonNull TextView textTipsAmount, @NonNull TextView textTipsTotal, @NonNull TextView textTotalDiscounts, @NonNull TextView textTotalTaxes, @NonNull TextView textTotalTendered, @NonNull LinearLayout layoutContent, @NonNull TextView textExpectedCashSummary, @NonNull View layoutShiftNumber, @NonNull View layoutAddedTax, @NonNull TextView textStartingCash, @NonNull TextView textGrossSales, @NonNull TextView textNetSales, @NonNull TextView textRefunds, @NonNull TextView textCashIn) {
    this.rootView = rootView;
    this.textStartingCash = textStartingCash;
    this.textGrossSales = textGrossSales;
    this.textNetSales = textNetSales;
    this.textRefunds = textRefunds;
    this.textCashIn = textCashIn;
    this.layoutAddedTax = layoutAddedTax;
    this.layoutShiftNumber = layoutShiftNumber;
    this.textExpectedCashSummary = textExpectedCashSummary;
    this.layoutContent = layoutContent;
    this.buttonCashManagement = buttonCashManagement;
    this.buttonCloseShift = buttonCloseShift;
    this.buttonDrawer = buttonDrawer;
    this.buttonPrintReport = buttonPrintReport;
    this.buttonShiftReports = buttonShiftReports;
    this.dividerRestrictedDataTitle = dividerRestrictedDataTitle;
    this.dividerSalesSummaryBottom = dividerSalesSummaryBottom;
    this.dividerSalesSummaryTitle = dividerSalesSummaryTitle;
    this.dividerTaxesTitle = dividerTaxesTitle;
    this.layoutIncludedTax = layoutIncludedTax;
    this.layoutIncludedTaxTotal = layoutIncludedTaxTotal;
    this.layoutRestrictedDataBody = layoutRestrictedDataBody;
    this.layoutRestrictedDataFooter = layoutRestrictedDataFooter;
    this.layoutRestrictedDataHeader = layoutRestrictedDataHeader;
    this.layoutSalesSummaryBody = layoutSalesSummaryBody;
    this.layoutSalesSummaryFooter = layoutSalesSummaryFooter;
    this.layoutSalesSummaryHeader = layoutSalesSummaryHeader;
    this.layoutTips = layoutTips;
    this.layoutTotalTendered = layoutTotalTendered;
    this.listPaymentTypes = listPaymentTypes;
    this.listTaxes = listTaxes;
    this.progressLoading = progressLoading;
    this.textCardRefunds = textCardRefunds;
    this.textCardSales = textCardSales;
    this.textCashOut = textCashOut;
    this.textCashRefunds = textCashRefunds;
    this.textCashSales = textCashSales;
    this.textDiscounts = textDiscounts;
    this.textExpectedCash = textExpectedCash;
    this.textGiftCardSales = textGiftCardSales;
    this.textRestrictedDataTitle = textRestrictedDataTitle;
    this.textSalesSummaryTitle = textSalesSummaryTitle;
    this.textShiftNote = textShiftNote;
    this.textShiftNumber = textShiftNumber;
    this.textTaxesTitle = textTaxesTitle;
    this.textTipsAmount = textTipsAmount;
    this.textTipsTotal = textTipsTotal;
    this.textTotalDiscounts = textTotalDiscounts;
    this.textTotalTaxes = textTotalTaxes;
    this.textTotalTendered = textTotalTendered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentShiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.current_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentShiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_cash_management;
      Button buttonCashManagement = ViewBindings.findChildViewById(rootView, id);
      if (buttonCashManagement == null) {
        break missingId;
      }

      id = R.id.button_close_shift;
      Button buttonCloseShift = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseShift == null) {
        break missingId;
      }

      id = R.id.button_drawer;
      Button buttonDrawer = ViewBindings.findChildViewById(rootView, id);
      if (buttonDrawer == null) {
        break missingId;
      }

      id = R.id.button_print_report;
      Button buttonPrintReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrintReport == null) {
        break missingId;
      }

      id = R.id.button_shift_reports;
      Button buttonShiftReports = ViewBindings.findChildViewById(rootView, id);
      if (buttonShiftReports == null) {
        break missingId;
      }

      id = R.id.divider_restricted_data_title;
      TextView dividerRestrictedDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerRestrictedDataTitle == null) {
        break missingId;
      }

      id = R.id.divider_sales_summary_bottom;
      LinearLayout dividerSalesSummaryBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerSalesSummaryBottom == null) {
        break missingId;
      }

      id = R.id.divider_sales_summary_title;
      TextView dividerSalesSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerSalesSummaryTitle == null) {
        break missingId;
      }

      id = R.id.divider_taxes_title;
      TextView dividerTaxesTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTaxesTitle == null) {
        break missingId;
      }

      id = R.id.layout_included_tax;
      View layoutIncludedTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncludedTax == null) {
        break missingId;
      }

      id = R.id.layout_included_tax_total;
      TextView layoutIncludedTaxTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncludedTaxTotal == null) {
        break missingId;
      }

      id = R.id.layout_restricted_data_body;
      LinearLayout layoutRestrictedDataBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutRestrictedDataBody == null) {
        break missingId;
      }

      id = R.id.layout_restricted_data_footer;
      TextView layoutRestrictedDataFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutRestrictedDataFooter == null) {
        break missingId;
      }

      id = R.id.layout_restricted_data_header;
      TextView layoutRestrictedDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutRestrictedDataHeader == null) {
        break missingId;
      }

      id = R.id.layout_sales_summary_body;
      LinearLayout layoutSalesSummaryBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalesSummaryBody == null) {
        break missingId;
      }

      id = R.id.layout_sales_summary_footer;
      TextView layoutSalesSummaryFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalesSummaryFooter == null) {
        break missingId;
      }

      id = R.id.layout_sales_summary_header;
      TextView layoutSalesSummaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalesSummaryHeader == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      View layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.layout_total_tendered;
      View layoutTotalTendered = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalTendered == null) {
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

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.text_card_refunds;
      TextView textCardRefunds = ViewBindings.findChildViewById(rootView, id);
      if (textCardRefunds == null) {
        break missingId;
      }

      id = R.id.text_card_sales;
      TextView textCardSales = ViewBindings.findChildViewById(rootView, id);
      if (textCardSales == null) {
        break missingId;
      }

      id = R.id.text_cash_out;
      TextView textCashOut = ViewBindings.findChildViewById(rootView, id);
      if (textCashOut == null) {
        break missingId;
      }

      id = R.id.text_cash_refunds;
      TextView textCashRefunds = ViewBindings.findChildViewById(rootView, id);
      if (textCashRefunds == null) {
        break missingId;
      }

      id = R.id.text_cash_sales;
      TextView textCashSales = ViewBindings.findChildViewById(rootView, id);
      if (textCashSales == null) {
        break missingId;
      }

      id = R.id.text_discounts;
      TextView textDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (textDiscounts == null) {
        break missingId;
      }

      id = R.id.text_expected_cash;
      TextView textExpectedCash = ViewBindings.findChildViewById(rootView, id);
      if (textExpectedCash == null) {
        break missingId;
      }

      id = R.id.text_gift_card_sales;
      TextView textGiftCardSales = ViewBindings.findChildViewById(rootView, id);
      if (textGiftCardSales == null) {
        break missingId;
      }

      id = R.id.text_restricted_data_title;
      TextView textRestrictedDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRestrictedDataTitle == null) {
        break missingId;
      }

      id = R.id.text_sales_summary_title;
      TextView textSalesSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSalesSummaryTitle == null) {
        break missingId;
      }

      id = R.id.text_shift_note;
      TextView textShiftNote = ViewBindings.findChildViewById(rootView, id);
      if (textShiftNote == null) {
        break missingId;
      }

      id = R.id.text_shift_number;
      TextView textShiftNumber = ViewBindings.findChildViewById(rootView, id);
      if (textShiftNumber == null) {
        break missingId;
      }

      id = R.id.text_taxes_title;
      TextView textTaxesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTaxesTitle == null) {
        break missingId;
      }

      id = R.id.text_tips_amount;
      TextView textTipsAmount = ViewBindings.findChildViewById(rootView, id);
      if (textTipsAmount == null) {
        break missingId;
      }

      id = R.id.text_tips_total;
      TextView textTipsTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTipsTotal == null) {
        break missingId;
      }

      id = R.id.text_total_discounts;
      TextView textTotalDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (textTotalDiscounts == null) {
        break missingId;
      }

      id = R.id.text_total_taxes;
      TextView textTotalTaxes = ViewBindings.findChildViewById(rootView, id);
      if (textTotalTaxes == null) {
        break missingId;
      }

      id = R.id.text_total_tendered;
      TextView textTotalTendered = ViewBindings.findChildViewById(rootView, id);
      if (textTotalTendered == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.text_expected_cash_summary;
      TextView textExpectedCashSummary = ViewBindings.findChildViewById(rootView, id);
      if (textExpectedCashSummary == null) {
        break missingId;
      }

      id = R.id.layout_shift_number;
      View layoutShiftNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutShiftNumber == null) {
        break missingId;
      }

      id = R.id.layout_added_tax;
      View layoutAddedTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddedTax == null) {
        break missingId;
      }

      id = R.id.text_starting_cash;
      TextView textStartingCash = ViewBindings.findChildViewById(rootView, id);
      if (textStartingCash == null) {
        break missingId;
      }

      id = R.id.text_gross_sales;
      TextView textGrossSales = ViewBindings.findChildViewById(rootView, id);
      if (textGrossSales == null) {
        break missingId;
      }

      id = R.id.text_net_sales;
      TextView textNetSales = ViewBindings.findChildViewById(rootView, id);
      if (textNetSales == null) {
        break missingId;
      }

      id = R.id.text_refunds;
      TextView textRefunds = ViewBindings.findChildViewById(rootView, id);
      if (textRefunds == null) {
        break missingId;
      }

      id = R.id.text_cash_in;
      TextView textCashIn = ViewBindings.findChildViewById(rootView, id);
      if (textCashIn == null) {
        break missingId;
      }

      return new CurrentShiftBinding((LinearLayout) rootView, buttonCashManagement, buttonCloseShift, buttonDrawer, buttonPrintReport, buttonShiftReports, dividerRestrictedDataTitle, dividerSalesSummaryBottom, dividerSalesSummaryTitle, dividerTaxesTitle, layoutIncludedTax, layoutIncludedTaxTotal, layoutRestrictedDataBody, layoutRestrictedDataFooter, layoutRestrictedDataHeader, layoutSalesSummaryBody, layoutSalesSummaryFooter, layoutSalesSummaryHeader, layoutTips, layoutTotalTendered, listPaymentTypes, listTaxes, progressLoading, textCardRefunds, textCardSales, textCashOut, textCashRefunds, textCashSales, textDiscounts, textExpectedCash, textGiftCardSales, textRestrictedDataTitle, textSalesSummaryTitle, textShiftNote, textShiftNumber, textTaxesTitle, textTipsAmount, textTipsTotal, textTotalDiscounts, textTotalTaxes, textTotalTendered, layoutContent, textExpectedCashSummary, layoutShiftNumber, layoutAddedTax, textStartingCash, textGrossSales, textNetSales, textRefunds, textCashIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
