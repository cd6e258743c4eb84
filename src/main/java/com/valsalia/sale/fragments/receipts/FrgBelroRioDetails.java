/*
 * Shows the details of one archived receipt passed in the fragment arguments, and offers reprint
 * and refund actions from its toolbar. onCreateView binds the views, sets the refund flag and the
 * two number strings, then initAllInfo runs a fixed sequence of block methods that each fill, show
 * or hide part of the layout. The receipt, refundReceipt and the number strings are set once there
 * and read by every block and action. A refund on a closed shift passes through a confirm dialog,
 * an open-shift dialog and a shift save (onActivityResult, then onSaveFinish) before the refund
 * screen is pushed.
 */
package com.valsalia.sale.fragments.receipts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.loyversecommon.data.LoyaltyType;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.loyversecommon.utils.LocalizedResources;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.data.receipts.ArchiveReceipt;
import com.valsalia.sale.data.receipts.ReceiptPrinterTask;
import com.valsalia.sale.data.receipts.JapanSpecialReceiptTask;
import com.valsalia.sale.dialogs.confirm.ConfirmDialog;
import com.valsalia.sale.dialogs.other.DlgSimpleError;
import com.valsalia.sale.dialogs.other.DlgPrinterNotFound;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AvatarLoader;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.EventBus;
import com.valsalia.sale.dialogs.other.PrinterDialogs;
import com.valsalia.sale.dialogs.shift.OpenShiftDialog;
import com.valsalia.sale.view.containersCommon.CommonBelroRioDetails;

import java.util.Map;

/**
 * Listens for clicks on its own toolbar buttons and for shift saves, so a refund started while the
 * shift was closed can continue once a shift opened from here is saved.
 */
public class FrgBelroRioDetails extends CommonBelroRioDetails implements View.OnClickListener,
		ShiftEvent.OnSaveFinishListener {

	public static final String FRG_RECEIPT_ARCHIVE_DETAILS_KEY_ITEM_ROWS = "archive_details_key";
	/**
	 * Argument key for the receipt parcelable; onCreateView reads it before any block runs, so
	 * callers must always supply it.
	 */
	public static final String FRG_RECEIPT_ARCHIVE_DETAILS_KEY_RECEIPT = "receipt_key";

	private ArchiveReceipt receipt;
	/**
	 * Built once in onCreateView and shown both in the receipt info header and in the date row.
	 */
	private String receiptNoAsString;
	/**
	 * Shown for refund receipts in the client block's points line and in the refund-from label.
	 */
	private String receiptRefundNoAsString;
	/**
	 * True only for receipts of type REFUND; it decides which amounts the bonus rows show, whether
	 * change is hidden, which toolbar button exists and which print task flags are used.
	 */
	private boolean refundReceipt;

	private View tvSeparator;
	private View tvBottomTaxSeparator;
	private TextView tvTotalInArchiveDerails;
	private TextView tvTotalInTax;
	private TextView tvSubTotal;
	private TextView subtotalSum;
	private ImageView ivAvatar;
	private TextView tvClientName;
	private ImageView ivTypeIcon;
	private TextView tvDate;
	private TextView tvPrintedNo;
	private TextView tvPrintedNoSecond;
	private TextView tvRefundFrom;
	private TextView tvClientBonusCount;
	private TextView tvSum;
	private TextView tvChange;
	private TextView tvSumCash;
	private TextView tvTotalTopSum;
	private LinearLayout llReceiptInfoContainer;
	private View llChangeSumContainer;
	private TextView tvSumSecond;
	private LinearLayout llAutorizationCodeBlock;
	private LinearLayout llClientContainer;
	private RelativeLayout rlOrderNumberContainer;
	private LinearLayout llTax;
	private TextView tvCashierName;
	private TextView tvOrderNumberName;
	private LinearLayout tvTotalTop;
	private LinearLayout tvSubtotalBlock;
	private LinearLayout tvTotalBottom;
	private LinearLayout llCashBlock;
	private TextView tvOrderLabel;
	private TextView tvCashierNameLabel;
	private TextView tvEarnBonus;
	private TextView tvWithdrawBonus;
	private TextView tvEarnBonusLabel;
	private TextView tvWithdrawBonusLabel;
	private LinearLayout llDiscounts;
	private LinearLayout llListContainer;
	private LinearLayout llPaymentsContainer;
	private RelativeLayout rlBonusContainer;
	private View customView;
	private View separatorAfterTip;
	private LinearLayout llSubtotalAfterTip;
	private LinearLayout llTipBlock;
	private LinearLayout llTipBlockSecond;
	private TextView tvSecondSumAfterTip;
	private TextView tvTipValue;
	private TextView tvTipValueSecond;
	private TextView tvTipTitle;
	private TextView tvTipTitleSecond;
	private TextView tvTotalAfterTip;

	/**
	 * Request codes route dialog results in onActivityResult; each must stay distinct from the
	 * others.
	 */
	private final int REQUEST_DLG_PRINT = 1001;
	private final int REQUEST_DLG_OPEN_SHIFT = 1002;
	private final int REQUEST_DLG_IS_NEED_OPEN_SHIFT = 1003;

	private LocalizedResources commonTranslator;

	/**
	 * The position in this array is what matters: translateText writes to baseText[0] (total), [1]
	 * (payment label), [2] (change) and [3] (authorization code), so reordering the ids swaps
	 * those labels.
	 */
	private int[] tvId = {
			R.id.frg_receipt_archive_details_total_tv,
			R.id.frg_receipt_archive_details_cash_tv,
			R.id.frg_receipt_archive_details_change_tv,
			R.id.frg_receipt_archive_details_aut_code_sum_tv,
	};
	/**
	 * Sized from tvId so that every index used in translateText has a matching view.
	 */
	private TextView[] baseText = new TextView[tvId.length];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		EventBus.getInstance().register(this);
		View v = inflater.inflate(R.layout.frg_receipt_archive_details, container, false);

		// This view is looked up only on tablets; translateText checks the same condition before
		// using it, so on phones the field stays null.
		if (AppUtils.isTablet()) {
			tvTotalInArchiveDerails = (TextView)v.findViewById(R.id.frg_receipt_top_total_tv);
		}

		for (int i = 0; i < tvId.length; i++) {
			baseText[i] = (TextView) v.findViewById(tvId[i]);
		}

		tvPrintedNoSecond = (TextView)v.findViewById(R.id.frg_receipt_archive_details_printed_no_second);
		llClientContainer = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_client_container);
		rlOrderNumberContainer = (RelativeLayout)v.findViewById(R.id.frg_receipt_archive_order_number_container);
		llReceiptInfoContainer = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_receipt_info_container);
		llChangeSumContainer = v.findViewById(R.id.frg_receipt_archive_details_sum_change_container);
		tvPrintedNo = (TextView)v.findViewById(R.id.frg_receipt_archive_details_receipt_no);
		tvSum = (TextView)v.findViewById(R.id.frg_receipt_archive_details_sum);
		tvSumSecond = (TextView)v.findViewById(R.id.frg_receipt_archive_details_sum_second);
		tvClientBonusCount = (TextView)v.findViewById(R.id.frg_receipt_archive_details_bonus_count);
		tvSumCash = (TextView)v.findViewById(R.id.frg_receipt_archive_details_sum_cash);
		tvChange = (TextView)v.findViewById(R.id.frg_receipt_archive_details_sum_change);
		tvDate = (TextView)v.findViewById(R.id.frg_receipt_archive_details_date);
		tvClientName = (TextView)v.findViewById(R.id.frg_receipt_archive_details_name);
		ivAvatar = (ImageView)v.findViewById(R.id.frg_receipt_archive_details_avatar);
		ivTypeIcon = (ImageView)v.findViewById(R.id.frg_receipt_archive_details_iv_type);
		tvRefundFrom = (TextView)v.findViewById(R.id.frg_receipt_archive_details_tv_refund_from);
		llTax = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_sum_tax_container);
		subtotalSum = (TextView)v.findViewById(R.id.frg_receipt_archive_details_sum_subtotal);
		tvTotalTop = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_linear_container);
		tvTotalBottom = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_total_bottom_result_ll);
		tvSubtotalBlock = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_subtotal_block);
		tvSeparator = v.findViewById(R.id.frg_receipt_archive_details_subtotal_block_separator);
		tvBottomTaxSeparator = v.findViewById(R.id.frg_receipt_archive_details_bottom_tax_separator);
		tvTotalTopSum = (TextView)v.findViewById(R.id.frg_receipt_archive_details_sum_second_top);
		tvSubTotal = (TextView)v.findViewById(R.id.frg_receipt_archive_details_subtotal_tv);
		tvTotalInTax = (TextView)v.findViewById(R.id.frg_receipt_archive_details_total_tv_in_tax);
		llCashBlock = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_cash_ll);
		tvCashierName = (TextView)v.findViewById(R.id.frg_receipt_archive_cashier_name);
		tvOrderNumberName = (TextView)v.findViewById(R.id.frg_receipt_archive_order_number_name);
		tvEarnBonus = (TextView)v.findViewById(R.id.frg_receipt_archive_earn_bonus);
		tvWithdrawBonus = (TextView)v.findViewById(R.id.frg_receipt_archive_withdrawn_bonus);
		tvOrderLabel = (TextView)v.findViewById(R.id.frg_receipt_archive_order_number);
		tvCashierNameLabel = (TextView)v.findViewById(R.id.frg_receipt_archive_paymaster);
		tvEarnBonusLabel = (TextView)v.findViewById(R.id.frg_receipt_archive_earn_bonus_text);
		tvWithdrawBonusLabel = (TextView)v.findViewById(R.id.frg_receipt_archive_withdrawn_bonus_text);
		llDiscounts = (LinearLayout) v.findViewById(R.id.receipt_archive_details_discounts_block);
		receipt = getArguments().getParcelable(FRG_RECEIPT_ARCHIVE_DETAILS_KEY_RECEIPT);
		llListContainer = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_ll_receipt_container);
		llPaymentsContainer = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_payments_container);
		rlBonusContainer = (RelativeLayout)v.findViewById(R.id.frg_receipt_archive_bonus_rl_bonus_container);
		customView = v.findViewById(R.id.frg_receipt_archive_bonus_separator);
		separatorAfterTip = v.findViewById(R.id.frg_receipt_archive_details_separator_after_tip);
		llSubtotalAfterTip = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_linear_container_after_tip);
		llTipBlock = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_tip_block);
		llTipBlockSecond = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_tip_block_second);
		tvSecondSumAfterTip = (TextView)v.findViewById(R.id.frg_receipt_archive_details_sum_second_top_after_tip);
		tvTipValue = (TextView)v.findViewById(R.id.frg_receipt_archive_details_tips_value);
		tvTipValueSecond = (TextView)v.findViewById(R.id.frg_receipt_archive_details_tips_value_second);
		tvTipTitle = (TextView)v.findViewById(R.id.frg_receipt_archive_details_tips_title);
		tvTipTitleSecond = (TextView)v.findViewById(R.id.frg_receipt_archive_details_tips_title_second);
		tvTotalAfterTip = (TextView)v.findViewById(R.id.frg_receipt_archive_details_total_tv_in_tax_after_tip);
		llAutorizationCodeBlock = (LinearLayout)v.findViewById(R.id.frg_receipt_archive_details_aut_code);
		// Supplies the label strings used by the block methods and translateText.
		commonTranslator = new LocalizedResources(getResources(), receipt.getEmployeeName());

		refundReceipt = receipt.getType() == CommonReceipt.Type.REFUND;
		// Example: a final receipt with guest count 12 and a current employee id of 7 gives
		// "#7-12"; any other receipt gives "#12". Both this and the next line need a logged-in
		// current user.
		receiptNoAsString = receipt.isFinal() ?
				String.format("#%d-%d", SessionManager.getInstance().getCurrentUser().getEmployeeId(), receipt.getGuestCount()) :
				String.format("#%d", receipt.getGuestCount());
		// Same pattern with the refund number: a temporary receipt with refund number 3 and
		// employee id 7 gives "#7-3", otherwise "#3".
		receiptRefundNoAsString = receipt.isTemporary() ?
				String.format("#%d-%d", SessionManager.getInstance().getCurrentUser().getEmployeeId(), receipt.getRefundNumber()) :
				String.format("#%d", receipt.getRefundNumber());
		initAllInfo();
		setHasOptionsMenu(true);
		AnalyticHelper.get().logEvent("receipt_details", Bundle.EMPTY);
		return v;
	}

	/**
	 * Order matters because later blocks override visibility set by earlier ones: paymentsBlock
	 * hides the cash and change views filled by cashCardChangeBlock whenever payments exist, and
	 * tipBlock can hide the top total that taxItemsBlock showed. llChangeSumContainer is only ever
	 * set to GONE in these methods, so once sumBlock, footerBlock or cashCardChangeBlock hides it,
	 * it stays hidden. translateText runs last.
	 */
	private void initAllInfo() {
		clientInfoBlock();
		bonusBlock();
		sumBlock();
		wareBlock();
		footerBlock();
		cashCardChangeBlock();
		taxItemsBlock();
		tipBlock();
		discountsBlock();
		paymentsBlock();
		dateAndNoBlock();
		translateText();
	}

	/**
	 * The order number row appears only when kitchen printers are enabled, kitchen-category
	 * printers exist and the client reference is non-empty. When the receipt has amounts, the
	 * client panel replaces the receipt info panel. INVISIBLE, unlike GONE, keeps the hidden
	 * panel's space in the layout. Without amounts, the number and refund marker are shown
	 * instead.
	 */
	private void clientInfoBlock() {
		setClientName();

		if (AppState.getInstance().getSettings().useKitchenPrinters &&
				PrinterSettingsPreferences.getInstance().isHasPrintersForKitchenCategory() &&
				receipt.getClientRef() != null && !receipt.getClientRef().isEmpty()) {
            tvOrderNumberName.setText(": " + receipt.getClientRef());
        } else {

            rlOrderNumberContainer.setVisibility(View.GONE);
        }

		if (receipt.hasAmounts()) {
			llClientContainer.setVisibility(View.VISIBLE);
			llReceiptInfoContainer.setVisibility(View.INVISIBLE);
			// A client that cannot be found yields the unknown customer label and the default
			// avatar rather than an error.
			Client client = AppState.getInstance().getClient(receipt.getId());
			tvClientName.setText(client != null ? client.getDisplayName() : commonTranslator.getString(R.string.unknown_customer));

			if (client != null)
				AvatarLoader.loadAvatar(client, ivAvatar, 60);
			else
				ivAvatar.setImageResource(R.drawable.ic_default_avatar);

			// Refunds show the refund label and number. Sales show the points label followed by a
			// green "+amount". The amount is money-formatted only for the BONUS loyalty type, so a
			// non-BONUS amount of 150 shows as "+150".
			tvClientBonusCount.setText(refundReceipt ?
					String.format("%s %s", commonTranslator.getString(R.string.refund), receiptRefundNoAsString) :
					String.format("%s: ", commonTranslator.getString(R.string.points)));
			if (!refundReceipt) {
				Spannable spannable = new SpannableString("+" + (
						receipt.getLoyaltyType() == LoyaltyType.BONUS ?
								AppUtils.formatMoney(receipt.getBonusAmount()) :
								receipt.getBonusAmount()
						));
				spannable.setSpan(
						new ForegroundColorSpan(ResourceUtils.getColor(R.color.green_accent)),
						0,
						spannable.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvClientBonusCount.append(spannable);
			}
		} else {
			llClientContainer.setVisibility(View.INVISIBLE);
			llReceiptInfoContainer.setVisibility(View.VISIBLE);
			tvPrintedNo.setText(receiptNoAsString);
			refundBlock();
		}
	}

	/**
	 * The source amounts for the two rows swap with refundReceipt: a sale shows bonus as earned
	 * and tip as withdrawn, a refund the reverse. The row and its separator disappear only when
	 * both amounts are zero.
	 */
	private void bonusBlock() {
		tvEarnBonus.setText(String.valueOf(AppUtils.formatMoney(refundReceipt ? receipt.getTipAmount() : receipt.getBonusAmount())));
		tvWithdrawBonus.setText(String.valueOf(AppUtils.formatMoney(refundReceipt ? receipt.getBonusAmount() : receipt.getTipAmount())));
		rlBonusContainer.setVisibility(receipt.getTipAmount() == 0 && receipt.getBonusAmount() == 0 ? View.GONE : View.VISIBLE);
		customView.setVisibility(receipt.getTipAmount() == 0 && receipt.getBonusAmount() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * The change row shows the tax total for sales. For refunds its whole container is hidden
	 * instead, and tvSum is filled only on tablets.
	 */
	private void sumBlock() {
		subtotalSum.setText(AppUtils.formatMoney(receipt.getDiscountAmount()));
		if(AppUtils.isTablet()) {
			tvSum.setText(AppUtils.formatMoney(receipt.getBaseAmount()));
		}
		tvSumSecond.setText(AppUtils.formatMoney(receipt.getGrossTotal()));
		tvTotalTopSum.setText(AppUtils.formatMoney(receipt.getGrossTotal()));
		if (refundReceipt) {
			llChangeSumContainer.setVisibility(View.GONE);
		} else {
			tvChange.setText(AppUtils.formatMoney(receipt.getTaxTotal()));
		}
	}

	/**
	 * Rows are appended in item order through the inherited makeWareView into the container just
	 * inflated by onCreateView.
	 */
	private void wareBlock() {
		for (int i = 0; i < receipt.getItems().size(); i++) {
			llListContainer.addView(makeWareView(receipt.getItems().get(i)));
		}
	}

	/**
	 * Hides the change container when the tax total is exactly zero, on top of any hiding already
	 * done by sumBlock.
	 */
	private void footerBlock() {
		if (receipt.getTaxTotal() == 0L) {
			llChangeSumContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Three cases. First, cash given of zero or more with no change shows the cash given, so 500
	 * cash shows "500". Second, change with zero cash shows the change amount, or hides the cash
	 * row if the first payment has a reference id, and hides the change row. Third, anything else
	 * hides both rows.
	 */
	private void cashCardChangeBlock() {
		if (receipt.getCashGiven() >= 0 && receipt.getChangeGiven() == 0) {
			tvSumCash.setText(AppUtils.formatMoney(receipt.getCashGiven()));
		} else if (receipt.getChangeGiven() > 0 && receipt.getCashGiven() == 0) {
			// This branch reads the first payment, so it needs a non-empty payment list.
			if (!receipt.getPayments().get(0).getRefId().isEmpty()) {
				llCashBlock.setVisibility(View.GONE);
			} else {
				tvSumCash.setText(AppUtils.formatMoney(receipt.getChangeGiven()));
			}
			llChangeSumContainer.setVisibility(View.GONE);
		} else {
			llCashBlock.setVisibility(View.GONE);
			llChangeSumContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * With at least one tax, included-tax receipts show the top total and drop the bottom total
	 * and its separator, while added-tax receipts show the subtotal block instead. Each tax entry
	 * then gets its own row, and the includedTax flag goes to the inherited makeTaxView.
	 */
	private void taxItemsBlock() {
		boolean includedTax = !receipt.hasAddedTax();
		if (receipt.getTaxes().size() > 0) {
			tvSeparator.setVisibility(View.VISIBLE);
			if (includedTax) {
				tvTotalTop.setVisibility(View.VISIBLE);
				tvTotalBottom.setVisibility(View.GONE);
				tvBottomTaxSeparator.setVisibility(View.GONE);
			} else {
				tvSubtotalBlock.setVisibility(View.VISIBLE);
			}
		}
		for (Map.Entry<Tax, Long> taxMap : receipt.getTaxes().entrySet()) {
			llTax.addView(makeTaxView(taxMap.getKey(), taxMap.getValue(), includedTax, commonTranslator));
		}
	}

	/**
	 * Runs after taxItemsBlock. For included-tax receipts with tips, it hides the top total and
	 * shows the tip block with the gross total and tip amount. The after-tip subtotal row and
	 * separator appear only when taxes exist too. Added-tax receipts use the second tip block.
	 * Zero tips leave the layout untouched.
	 */
	private void tipBlock() {
		boolean includedTax = !receipt.hasAddedTax();
		long amountTips = getAmountTips();
		if (amountTips > 0) {
			tvSeparator.setVisibility(View.VISIBLE);
			if (includedTax) {
				tvTotalTop.setVisibility(View.GONE);
				llTipBlock.setVisibility(View.VISIBLE);
				tvSubtotalBlock.setVisibility(View.VISIBLE);
				tvTotalAfterTip.setText(commonTranslator.getString(R.string.total));
				tvSecondSumAfterTip.setText(AppUtils.formatMoney(receipt.getGrossTotal()));
				tvTipTitle.setText(commonTranslator.getString(R.string.tip));
				tvTipValue.setText(AppUtils.formatMoney(amountTips));
				if (receipt.getTaxes().size() > 0) {
					separatorAfterTip.setVisibility(View.VISIBLE);
					llSubtotalAfterTip.setVisibility(View.VISIBLE);
				}
			} else {
				llTipBlockSecond.setVisibility(View.VISIBLE);
				tvTipValueSecond.setText(AppUtils.formatMoney(amountTips));
				tvTipTitleSecond.setText(commonTranslator.getString(R.string.tip));
			}
		}
	}

	/**
	 * The block appears when discounts exist or when a BONUS-type receipt with amounts has a
	 * positive tip amount. The second condition is tested again below so that row comes after the
	 * per-discount rows; two discounts plus that credit give three rows.
	 */
	private void discountsBlock() {
		boolean showDiscountsBlock = receipt.getDiscounts().size() > 0 |
				(receipt.hasAmounts() && receipt.getLoyaltyType() == LoyaltyType.BONUS && receipt.getTipAmount() > 0);
		if (showDiscountsBlock) {
			llDiscounts.setVisibility(View.VISIBLE);
			if (receipt.getDiscounts().size() > 0) {
				for (Map.Entry<CommonDiscount, Long> discMap : receipt.getDiscounts().entrySet()) {
					llDiscounts.addView(makeDiscountView(discMap.getKey().getName(), discMap.getValue()));
				}
			}

			if (receipt.hasAmounts() && receipt.getLoyaltyType() == LoyaltyType.BONUS && receipt.getTipAmount() > 0) {
				llDiscounts.addView(makeDiscountView(commonTranslator.getString(R.string.discount_for_credit), receipt.getTipAmount()));
			}
		}
	}

	/**
	 * Each payment gets its own row, and these replace the single cash and change rows, which is
	 * why both are hidden here. The fourth argument is true when there is exactly one payment.
	 */
	private void paymentsBlock() {
		if (!receipt.getPayments().isEmpty()) {
			llPaymentsContainer.setVisibility(View.VISIBLE);
			llChangeSumContainer.setVisibility(View.GONE);
			llCashBlock.setVisibility(View.GONE);
			for (CommonPayment payment : receipt.getPayments()) {
				llPaymentsContainer.addView(makePaymentsView(payment, commonTranslator, receipt.getPayments() == null || receipt.getPayments().size() == 1, refundReceipt));
			}
		}
	}

	/**
	 * Date and time are both formatted from the receipt id and joined with one space.
	 */
	private void dateAndNoBlock() {
		tvPrintedNoSecond.setText(receiptNoAsString);
		tvDate.setText(AppUtils.formatDate(receipt.getReceiptId()) +  " " + AppUtils.formatTime(receipt.getReceiptId()));
	}

	/**
	 * Called only from clientInfoBlock's no-amounts branch, so receipts with amounts never get the
	 * refund icon or label.
	 */
	private void refundBlock() {
		if (refundReceipt) {
			ivTypeIcon.setImageResource(R.drawable.ic_refund_receipt);
			tvRefundFrom.setVisibility(View.VISIBLE);
			tvRefundFrom.setText(receiptRefundNoAsString);
		}
	}

	/**
	 * Fills the cashier row from the receipt note. An owner-type merchant with an empty note gets
	 * the owner label. The note must be non-null because isEmpty is called on it.
	 */
	private void setClientName() {
		String cashierName = receipt.getNote();
		cashierName =  (receipt.getMerchantType() == UserMigrated.MerchantType.OWNER && cashierName.isEmpty())
				? commonTranslator.getString(R.string.owner) : cashierName;
		tvCashierName.setText(": " + cashierName);
	}

	/**
	 * The payment label follows the same cash and change cases as cashCardChangeBlock, but only
	 * when the card type is empty. A non-empty card type is used as the label itself and reveals
	 * the authorization code block. Any other combination keeps the layout's default label. The
	 * card type must be non-null.
	 */
	private void translateText() {
		String transactionName = receipt.getTransactionInfo().getCardType();
		tvOrderLabel.setText(commonTranslator.getString(R.string.order));
		tvCashierNameLabel.setText(commonTranslator.getString(R.string.cashier));
		tvEarnBonusLabel.setText(commonTranslator.getString(R.string.bonus_earn));
		tvWithdrawBonusLabel.setText(commonTranslator.getString(R.string.bonus_withdrawn));
		if (AppUtils.isTablet()) {
			tvTotalInArchiveDerails.setText(commonTranslator.getString(R.string.total));
		}
		baseText[0].setText(commonTranslator.getString(R.string.total));
		if (receipt.getCashGiven() >= 0 && receipt.getChangeGiven() == 0 && transactionName.equals("")) {
			baseText[1].setText(commonTranslator.getString(R.string.cash));
		} else if (receipt.getChangeGiven() > 0 && receipt.getCashGiven() == 0 && transactionName.equals("")) {
			baseText[1].setText(commonTranslator.getString(R.string.credit_card));
		} else if (!transactionName.equals("")) {
			baseText[1].setText(transactionName);
			baseText[3].setText(receipt.getTransactionInfo().getAuthCode());
			llAutorizationCodeBlock.setVisibility(View.VISIBLE);
		}
		baseText[2].setText(commonTranslator.getString(R.string.change));
		tvSubTotal.setText(commonTranslator.getString(R.string.subtotal));
		tvTotalInTax.setText(commonTranslator.getString(R.string.total));
	}

	/**
	 * The return button is removed for refund receipts, so a refund can only start from a sale
	 * receipt. The print button and its divider show only when receipt printers are configured,
	 * though its click listener is set either way.
	 */
	@Override
	public View onCreateToolbarMenu(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.frg_receipt_archive_details_toolbar_menu, container, false);

		if (refundReceipt) {
			v.findViewById(R.id.frg_receipt_archive_details_menu_btn_return).setVisibility(View.GONE);
		} else {
			v.findViewById(R.id.frg_receipt_archive_details_menu_btn_return).setOnClickListener(this);
		}
		View printBtn = v.findViewById(R.id.frg_receipt_archive_details_avatar_iv_print);
		printBtn.setOnClickListener(this);

		View divider = v.findViewById(R.id.frg_receipt_archive_details_divider);
		boolean isHasPrinters = PrinterSettingsPreferences.getInstance().isHasPrintersForReceipt();
		printBtn.setVisibility(isHasPrinters ? View.VISIBLE : View.GONE);
		divider.setVisibility(isHasPrinters ? View.VISIBLE : View.GONE);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.frg_receipt_archive_details_avatar_iv_print:
				// Japanese merchants with graphics-only printers choose which kind of receipt to reprint
				if(AppState.getInstance().getSettings().country.equalsIgnoreCase("jp") && PrinterSettingsPreferences.getInstance().isHasPrintersForReceiptOnlyGraphics()){
					// Menu items are matched by identity in the listener; any other item returns
					// false so the click is not consumed.
					PopupMenu popup = new PopupMenu(getActivity(), v);
					MenuItem menuItemReceipt = popup.getMenu().add("レシートを再印刷する");
					MenuItem menuItemJapanReceipt = popup.getMenu().add("領収書を再印刷する");
					popup.setOnMenuItemClickListener(item -> {
						if (item == menuItemReceipt) {
							printReceipt();
						} else if (item == menuItemJapanReceipt) {
							printJapanSpecialReceipt();
						} else {
							return false;
						}
						return true;
					});
					popup.show();
				}else {
					printReceipt();
				}
				break;
			case R.id.frg_receipt_archive_details_menu_btn_return:
				// With a closed shift, the confirm dialog's result comes back under
				// REQUEST_DLG_IS_NEED_OPEN_SHIFT, and the refund continues only after the shift is
				// opened and saved.
				if (ShiftState.getInstance().isShiftOpen()) {
					showRefundFragment();
				} else {
					final ConfirmDialog dlg = ConfirmDialog.newInstance(
							ResourceUtils.getString(R.string.shift_is_closed),
							ResourceUtils.getString(R.string.open_shift_to_resume),
							ResourceUtils.getString(R.string.open_shift),
							ResourceUtils.getString(R.string.cancel_text),
							null);
					dlg.showForResult(this, REQUEST_DLG_IS_NEED_OPEN_SHIFT, AppUtils.getTag(ConfirmDialog.class));
				}
				break;
		}
	}

	/**
	 * Printer availability is checked again at click time, not only when the toolbar was built.
	 * The task gets the receipt's final flag and the refund flag, and the progress dialog is shown
	 * after queuing.
	 */
	private void printReceipt() {
		if (PrinterSettingsPreferences.getInstance().isHasPrintersForReceipt()) {
			PrinterSettingsPreferences.getInstance().enqueueReceipt(new ReceiptPrinterTask(receipt, receipt.isFinal(), refundReceipt, false, false), false);
			PrinterDialogs.show(getActivity());
		} else {
			DlgPrinterNotFound dlg = DlgPrinterNotFound.newInstance(ResourceUtils.getString(R.string.printer_not_found));
			dlg.show(getActivity().getSupportFragmentManager(), AppUtils.getTag(dlg.getClass()));
		}
	}

	/**
	 * Uses the graphics-only printer queue and the Japan special receipt task; without such a
	 * printer it shows the same printer-not-found dialog.
	 */
	private void printJapanSpecialReceipt() {
		if (PrinterSettingsPreferences.getInstance().isHasPrintersForReceiptOnlyGraphics()) {
			PrinterSettingsPreferences.getInstance().enqueueReceiptOnlyGraphics(new JapanSpecialReceiptTask(receipt, refundReceipt));
			PrinterDialogs.show(getActivity());
		} else {
			DlgPrinterNotFound dlg = DlgPrinterNotFound.newInstance(ResourceUtils.getString(R.string.printer_not_found));
			dlg.show(getActivity().getSupportFragmentManager(), AppUtils.getTag(dlg.getClass()));
		}
	}

	/**
	 * Tablets and phones get different refund fragments, each identified by the receipt's guest
	 * count and creation time.
	 */
	private void showRefundFragment() {
		getActMain().pushFragment(
				AppUtils.isTablet() ? FrgReceiptRefund.newInstance(receipt.getGuestCount(), receipt.getCreatedAt())
				: FrgReceiptRefundPortrait.newInstance(receipt.getGuestCount(), receipt.getCreatedAt())
		);
	}

	@Override
	public String getTitle() {
		// Phones get a null title.
		return AppUtils.isTablet() ? ResourceUtils.getString(R.string.archive_operations) : null;
	}

	/**
	 * Cancelled or failed dialogs are ignored. A print result with error "none" means success; any
	 * other text is shown in an error dialog. An open-shift result starts a shift event with the
	 * entered sum, and registers this fragment so onSaveFinish resumes the refund.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK)
			return;

		if (requestCode == REQUEST_DLG_PRINT) {
			String error = data.getStringExtra("error_key");
			if (!error.equals("none")) {
				DlgSimpleError dlg = DlgSimpleError.newInstance(error);
				dlg.show(getActivity().getSupportFragmentManager(), AppUtils.getTag(dlg.getClass()));
			}
		} else if (requestCode == REQUEST_DLG_OPEN_SHIFT) {
			ShiftEvent.openShift(data.getLongExtra("sum_args_key", 0))
					.setOnSaveFinishListener(FrgBelroRioDetails.this);
		} else if (requestCode == REQUEST_DLG_IS_NEED_OPEN_SHIFT &&
				data.getIntExtra("args_which_button_key", DialogInterface.BUTTON_NEGATIVE) == DialogInterface.BUTTON_POSITIVE) {
			PrinterSettingsPreferences.getInstance().enqueueCashDrawerOpen(false);
			OpenShiftDialog.getInstance().showForResult(FrgBelroRioDetails.this, REQUEST_DLG_OPEN_SHIFT, AppUtils.getTag(OpenShiftDialog.class));
		}
	}

	/**
	 * Adds up the tips of all payments; an empty payment list gives 0, and tips of 100 and 50 give
	 * 150.
	 */
	private long getAmountTips() {
		long sumTips = 0;
		for (CommonPayment payment : receipt.getPayments()) {
			sumTips += payment.getAmountTips();
		}
		return sumTips;
	}

	@Override
	public void onSaveFinish(ShiftEvent event, boolean success) {
		if (!success) {
			AppUtils.logException(new RuntimeException("Shift event not saved!"));
			return;
		}
		if (event.type == ShiftEvent.Type.OPEN) {
			ShiftState.getInstance().open(event.deviceShiftId, event.cash);
			showRefundFragment();
		}
	}
}
