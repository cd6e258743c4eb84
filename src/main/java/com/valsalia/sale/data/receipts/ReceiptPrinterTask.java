/*
 * Turns one sale receipt into printed output for two kinds of printer: a graphics printer that
 * takes text sizes and spacing, and an alphanumeric printer that takes plain rows. The constructor
 * reads the receipt, the session's cash register and outlet, and the app state once, and stores
 * formatted strings, flags, item rows and payment lines. After that, both print methods read only
 * this task's own fields. Each print method walks the same order: header, items with modifiers,
 * discounts, loyalty points, subtotal and taxes, total, payments with card details, then footer
 * and date.
 */
package com.valsalia.sale.data.receipts;

import android.os.Bundle;
import android.text.Layout;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.LocalizedResources;
import com.valsalia.printers.periphery.abstraction.AlphaNumericPrinter;
import com.valsalia.printers.periphery.abstraction.GraphicsPrinter;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Acts as the callback for both printer kinds, and each print overload renders the same fields for
 * its own builder. The sections that appear are chosen by flags fixed during construction: bill,
 * isReturn, showGrandTotal, splitPayment, singlePayment, hideToPay and canceled.
 */
public class ReceiptPrinterTask extends PrinterSettingsPreferences.PrintTask implements AlphaNumericPrinter.Callback, GraphicsPrinter.Callback {

    /**
     * Item rows kept in the order the constructor walked the receipt's items; both print methods
     * emit them in this order.
     */
    private List<PrinterTaskItem> items = new ArrayList<>();
    private List<String> extraLines = new ArrayList<>();

    /**
     * True only when every payment reports it was paid and the task is not minimal; it feeds the
     * singlePayment and hideToPay flags.
     */
    private boolean splitPayment;
    private String title;
    /**
     * English defaults for the printed labels. loadStrings replaces all of them except tvrLabel
     * and tsiLabel, so after construction only those two keep these texts.
     */
    public String cashierLabel = "Cashier";
    public String changeLabel = "Change";
    public String totalLabel = "Total";
    public String cashLabel = "Cash";
    public String cardLabel = "Card";
    public String chequeLabel = "Cheque";
    public String otherLabel = "Other";
    public String bonusesLabel = "Bonuses";
    public String dateLabel = "Date: ";
    public String returnLabel = "Return";
    public String subtotalLabel = "SUBTOTAL";
    public String includedLabel = "=included";
    public String discountLabel = "discount";
    public String pointsEarnedLabel = "Points earned";
    public String pointsRedeemedLabel = "Points redeemed";
    public String orderLabel = "Order";
    public String cashRegisterLabel = "Cash register";
    public String toPayLabel = "To pay";
    public String tipLabel = "Tip";
    public String authCodeLabel = "Authorization Code";
    public String aidLabel = "AID";
    public String tvrLabel = "TVR";
    public String tsiLabel = "TSI";
    public String applicationLabelText = "Application Label";
    public String referenceLabel = "Reference";
    public String pinStatementLabel = "Pin Statement";
    public String canceledLabel = "Canceled";
    public String responseLabel = "Response";
    public String signatureLabel = "Signature";
    public String verifiedLabel = "Verified";
    public String notRequiredLabel = "Not required";
    private String storeName;
    private String cashierName;
    private String storeAddress;
    /**
     * Formatted base amount. When it is null, both print methods skip the total row;
     * showGrandTotal decides whether this value or netTotal is printed.
     */
    private String grandTotal;
    private String netTotal;
    /**
     * Starts as an empty string rather than null because print calls isEmpty on it directly; empty
     * means no discount row and no redeemed-points figure.
     */
    private String discountAmount = "";
    /**
     * Empty means no earned-points figure; like discountAmount it must stay non-null for the
     * isEmpty checks in print.
     */
    private String pointsEarned = "";
    private String customerName;
    private String receiptNumber;
    private String orderNumber;
    private String receiptNote;
    private String clientInfo;
    private String dateTime;
    private String cashRegisterName = "";
    private String storePhone = "";
    private String footer;
    private String subtotalAmount;
    private String internalNote;
    /**
     * Receipt-level discounts with their amounts; print sorts a copy of the entries and leaves the
     * map itself unchanged.
     */
    private Map<CommonDiscount, Long> discounts;
    /**
     * Formatted surcharge; empty unless fillReceiptInfo saw a positive surcharge. It decides
     * whether a tip row and a subtotal row appear.
     */
    private String tipAmount = "";
    /**
     * Taxes with their amounts; when null, both print methods skip the whole tax section,
     * including the included-only rows after the total.
     */
    private Map<Tax, Long> taxes;
    private long roundingAmount;
    private boolean isReturn;
    private boolean bill;
    /**
     * Payment lines in the order they were added. The constructor and fillReceiptInfo together
     * guarantee at least one line, which print relies on when it reads the first line.
     */
    private List<ReceiptPaymentLine> payments = new ArrayList<>();
    private String cardAuthCode = "";
    private String cardReferenceNumber = "";
    private String cardAmount = "";
    private String cardType = "";
    private String cardApplicationName = "";
    private String cardVerification = "";
    private String cardMaskedPan = "";

    private PaymentType.PayType payType;
    private String cardTvr, cardAid, cardTsi;
    private boolean pinVerified;
    private String pinStatement;

    /**
     * Holds the constructor's minimal flag. It selects grandTotal over netTotal for the total,
     * moves tips from the summary into the payment area, and suppresses the loyalty rows.
     */
    private boolean showGrandTotal;
    /**
     * When true, print lists every payment line instead of only the first; the constructor sets it
     * for more than one line under split payment.
     */
    private boolean singlePayment;
    /**
     * When true, print lists every payment line without its To pay row; set when the only line's
     * amount text equals the grand total.
     */
    private boolean hideToPay;
    /**
     * Copied from the receipt's closed state; when true, print adds the canceled banner and the
     * decline response row.
     */
    private boolean canceled;
    private String declineResponse;

    private boolean showSummary;

    /**
     * Fills every printable field in one pass and keeps no reference to the receipt afterwards.
     * loadStrings must run first, because each ReceiptPaymentLine reads the payment-type labels
     * from this task when it is built. fillReceiptInfo must run before the singlePayment and
     * hideToPay flags are set, because it may add the fallback payment line those flags count.
     */
    public ReceiptPrinterTask(CommonReceipt receipt, boolean isKitchen, boolean isReturn, boolean bill, final boolean minimal) {
        super();
        final LocalizedResources resourceUtils = new LocalizedResources(App.getInstance().getResources(), receipt.getEmployeeName());
        loadStrings(resourceUtils);

        this.bill = bill;
        // A minimal receipt shows the grand total; see showGrandTotal for what that switches in
        // print.
        setShowGrandTotal(minimal);
        ArchiveReceipt archiveReceipt = null;
        if (receipt instanceof ArchiveReceipt) {
            archiveReceipt = (ArchiveReceipt) receipt;
        }

        // declineResponse is only printed, next to responseLabel, when this canceled flag is true.
        setCanceled(receipt.isClosed());
        setDeclineResponse(receipt.getExternalReference());

        if (minimal) {
            // Minimal mode reads the first payment, so the receipt must carry at least one payment
            // here. This call changes the caller's receipt object, and it must happen before
            // getSurchargeAmount is read further down, where the surcharge becomes the tip and net
            // total.
            receipt.setSurchargeAmount(receipt.getPayments().get(0).getAmountTips());
        }

        // Starts true and turns false on the first unpaid payment; an empty payment list leaves it
        // true.
        boolean allPayed = true;
        for (CommonPayment payment : receipt.getPayments()) {
            // VANTIV payments get a full card line through the long overload. Its
            // payAmountTextVantiv comes from getTotalWithTips, while the other branch adds total
            // and tips itself.
            if (payment.getPaymentType().getPayType() == PaymentType.PayType.VANTIV) {
                addPayment(AppUtils.formatMoney(payment.getPaymentTotal()),
                        AppUtils.formatMoney(payment.getTotalWithTips()),
                        AppUtils.formatMoney(payment.getPaymentCash()),
                        AppUtils.formatMoney(payment.getPaymentCard()),
                        AppUtils.formatMoney(payment.getPaymentCard()),
                        payment.getPaymentType(),
                        AppUtils.formatMoney(payment.getAmountTips()),
                        payment.getTransactionInfo().getCardBrand(),
                        String.valueOf(payment.getTransactionInfo().getCardNumber()),
                        AppUtils.formatMoney(payment.getPaymentTotalWithTips()),
                        payment.getTransactionInfo().getAuthCode(),
                        payment.getTransactionInfo().getAid(),
                        payment.getTransactionInfo().getApplicationLabel(),
                        payment.getTransactionInfo().getCardReference(),
                        payment.getTransactionInfo().getTvr(),
                        payment.getTransactionInfo().getTsi(),
                        payment.getTransactionInfo().isSignatureVerified(),
                        payment.getTransactionInfo().getReferenceNumber(),
                        payment.getTransactionInfo().getPinStatement()
                );

            } else {

                // The fifth argument becomes the change text, computed as cash plus card minus
                // total minus tips. For example, cash 2000, card 0, total 1500 and tips 0 give a
                // change of 500, formatted.
                addPayment(AppUtils.formatMoney(payment.getPaymentTotal()),
                        AppUtils.formatMoney(payment.getPaymentTotal() + payment.getAmountTips()),
                        AppUtils.formatMoney(payment.getPaymentCash()),
                        AppUtils.formatMoney(payment.getPaymentCard()),
                        AppUtils.formatMoney(payment.getPaymentCash() + payment.getPaymentCard() - payment.getPaymentTotal() - payment.getAmountTips()),
                        payment.getPaymentType());
            }

            if (!payment.isWasPaid()) {
                allPayed = false;
            }
        }

        // This local hides the field of the same name; it reaches the field only through
        // setSplitPayment below.
        boolean splitPayment = allPayed && !minimal;

        // Each item row gets the item name, the quantity formatted as weight or count, the
        // formatted line total and the formatted unit price. longPrice is passed as 0 and
        // longQuantity as the raw quantity.
        for (ReceiptItem item : receipt.getItems()) {
            String baseDisplayPrice = item.getName();
            long oneItemNormalPrice = item.getQuantity();
            String total = AppUtils.formatMoney(item.getTotalAmount());
            String display = AppUtils.formatMoney(item.getPrice());
            addItem(baseDisplayPrice,
                    AppUtils.formatQuantity(oneItemNormalPrice, item.isWeight()),
                    total, display,
                    item.getId(),
                    item.isWeight(),
                    0,
                    oneItemNormalPrice,
                    item.getDiscountQuantities(),
                    item.getModifierOptionQuantities());
        }

        setSplitPayment(splitPayment);

        // The register comes from the current session rather than from the receipt, so the
        // register name and number are those of this device's session at print time.
        CashRegister cashRegister = SessionManager.getInstance().getCashRegister();
        setCashRegisterName(cashRegister.getDisplayName());

        setDiscounts(receipt.getDiscounts());

        // Joins the register number and the receipt's guest count; register 3 and count 17 give
        // "#3-17", which the title and the closing date row also use.
        setReceiptNumber(String.format("#%d-%d", cashRegister.getRegisterNo(), receipt.getGuestCount()));

        // Printed as the order line only when non-null and non-empty.
        orderNumber = receipt.getClientRef();

        // Uses the current clock by default; the archived-receipt branch below overwrites it.
        setDateTime(AppUtils.formatDate(System.currentTimeMillis()) + " " + AppUtils.formatTime(System.currentTimeMillis()));
        setSubtotalAmount(AppUtils.formatMoney(receipt.getDiscountAmount()));
        setRoundingAmount(receipt.getCashGiven());
        setTaxes(receipt.getTaxes());
        setReturn(isReturn);
        setPointsEarned(AppUtils.formatMoney(receipt.getBonusAmount()));
        // archived receipts print their own date instead of the current one
        if (receipt instanceof ArchiveReceipt) {
            ArchiveReceipt receipt1 = (ArchiveReceipt) receipt;
            setDateTime(AppUtils.formatDate(receipt1.receiptId) + " " + AppUtils.formatTime(receipt1.receiptId));
        }

        // A client found for this receipt id sets clientInfo, which is the gate for the
        // loyalty-points block in print.
        Client client = AppState.getInstance().getClient(receipt.getId());
        if (client != null)
            setClientInfo(resourceUtils.getString(R.string.client_id) + " " + client.publicId);

        long baseAmount = receipt.getBaseAmount();
        long cash = receipt.getCashGiven();
        long change = receipt.getChangeGiven();

        // Cash given beyond the base amount, forced to 0 when change was recorded. For example,
        // cash 2000 and base 1500 with no change give 500; the same sale with change 500 gives 0.
        long note = cash - baseAmount;
        if (change > 0) {
            note = 0;
        }

        // In minimal mode this is the first payment's tips, set above; it becomes the tip text and
        // is added to the net total.
        long tips = receipt.getSurchargeAmount();

        // Card details are copied into the task's card fields only for a receipt with exactly one
        // payment, paid by VANTIV, with a non-empty card brand; otherwise those fields stay as
        // initialised.
        if (receipt.getPayType() == PaymentType.PayType.VANTIV && !receipt.getTransactionInfo().getCardBrand().equals("") && receipt.getPayments().size() == 1) {

            setPayType(receipt.getPayType());
            setCardAuthCode(receipt.getTransactionInfo().getCardBrand());
            setCardReferenceNumber(receipt.getTransactionInfo().getCardNumber());
            setCardAmount(AppUtils.formatMoney(receipt.getBaseAmount()));
            setCardType(receipt.getTransactionInfo().getAuthCode());
            setCardApplicationName(receipt.getTransactionInfo().getAid());
            setCardVerification(receipt.getTransactionInfo().getApplicationLabel());
            setCardMaskedPan(receipt.getTransactionInfo().getCardReference());
            setCardAid(receipt.getTransactionInfo().getTsi());
            setCardTvr(receipt.getTransactionInfo().getTvr());
            setCardTsi(receipt.getTransactionInfo().getReferenceNumber());
            setPinVerified(receipt.getTransactionInfo().isSignatureVerified());
            setPinStatement(receipt.getTransactionInfo().getPinStatement());

        }

        // Becomes the cashierName argument of fillReceiptInfo. It is null for a non-archived
        // receipt, which makes fillReceiptInfo fall back to the current user's name. For an
        // owner's archived receipt with an empty note, it becomes the localized owner string.
        String note1 = null;
        if (archiveReceipt != null) {
            note1 = archiveReceipt.note;
            if (archiveReceipt.getMerchantType() == UserMigrated.MerchantType.OWNER && note1.isEmpty()) {
                note1 = resourceUtils.getString(R.string.owner);
            }
        }

        // Runs after every payment has been added, so its fallback line is only added when the
        // receipt had no payments at all.
        fillReceiptInfo(note1, baseAmount, cash, receipt.getTipAmount(), change, note, tips, receipt.getPayType(), false);

        // Worked case: two payment lines under split payment set this flag, so print lists both
        // lines with their To pay rows.
        setSinglePayment(getPayments().size() > 1 && isSplitPayment());
        // Compares formatted text. One line whose payAmountText equals grandTotal, with split
        // payment, sets this flag, so print takes the per-line branch and omits the To pay row.
        // Since fillReceiptInfo has already run, grandTotal is set here.
        setHideToPay(getPayments().size() == 1 &&
                getGrandTotal().equals(getPayments().get(0).payAmountText) &&
                isSplitPayment());

        // Built from the app's resources, not from the employee-specific LocalizedResources used
        // for the labels.
        title = App.getInstance().getString(R.string.receipt) + ": " + receiptNumber;

    }

    public boolean isSplitPayment() {
        return splitPayment;
    }

    public void setSplitPayment(boolean splitPayment) {
        this.splitPayment = splitPayment;
    }

    public void setCashRegisterName(String cashRegisterName) {
        this.cashRegisterName = cashRegisterName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setNetTotal(String netTotal) {
        this.netTotal = netTotal;
    }

    public void setPointsEarned(String pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setReceiptNote(String receiptNote) {
        this.receiptNote = receiptNote;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public boolean isBill() {
        return bill;
    }

    public void setReturn(boolean aReturn) {
        isReturn = aReturn;
    }

    public void setPinStatement(String pinStatement) {
        this.pinStatement = pinStatement;
    }

    /**
     * One printed item row with final fields. It is Serializable, but the maps it holds serialize
     * only if their keys and values do. Print reads only the name, quantity, prices and modifiers;
     * the id, weight flag, raw numbers and discounts are carried along unprinted.
     */
    public static class PrinterTaskItem implements Serializable {
        public final String wareName;
        public final String totalPrice;
        public final String quantity;
        public final String salePrice;
        public final long id;
        public final boolean isWeight;
        public final long longPrice;
        public final long longQuantity;
        public final Map<CommonDiscount, Long> discounts;
        /**
         * Both print methods iterate this map directly, so it must not be null; an empty map
         * prints no modifier lines.
         */
        public final Map<Modifiers.ModifierOption, Long> mModifierOptions;


        public PrinterTaskItem(String wareName, String quantity, String totalPrice, String salePrice, long id, boolean isWeight, long longPrice, long longQuantity, Map<CommonDiscount, Long> discounts, Map<Modifiers.ModifierOption, Long> mModifierOptions) {
            this.wareName = wareName;
            this.totalPrice = totalPrice;
            this.quantity = quantity;
            this.salePrice = salePrice;
            this.id = id;
            this.isWeight = isWeight;
            this.longPrice = longPrice;
            this.longQuantity = longQuantity;
            this.discounts = discounts;
            this.mModifierOptions = mModifierOptions;
        }


    }

    /**
     * The argument order matches PrinterTaskItem's constructor, with quantity before totalPrice;
     * it differs from the order the display strings are computed in the caller.
     */
    public void addItem(String wareName, String quantity, String totalPrice, String salePrice, long id, boolean isWeight, long longPrice, long longQuantity, Map<CommonDiscount, Long> discounts, Map<Modifiers.ModifierOption, Long> mModifierOptions) {
        items.add(new PrinterTaskItem(wareName, quantity, totalPrice, salePrice, id, isWeight, longPrice, longQuantity, discounts, mModifierOptions));
    }

    /**
     * Appends one payment line with card details. Arguments are matched by position, not by name:
     * the fourth becomes amountDue, the tenth (cardUnmaskedPan) becomes cardName, and the last
     * (cardLastFourDigits) becomes cardLast4, which getCardDescription shows in parentheses.
     */
    public void addPayment(String payAmountText,
                           String payAmountTextVantiv,
                           String paidAmountText,
                           String dueAmountText,
                           String changeText,
                           final PaymentType paymentType,
                           String tip,
                           String cardProductType,
                           String cardNumber,
                           String cardUnmaskedPan, String cardAuthCode, String cardAid,
                           String cardApplicationName, String cardReferenceNumber, String cardTvr,
                           String cardTsi, boolean pinVerified, String cardReferenceNumber1, String cardLastFourDigits) {
        payments.add(new ReceiptPaymentLine(payAmountText, payAmountTextVantiv, paidAmountText, dueAmountText, changeText, paymentType, tip, cardProductType, cardNumber, cardUnmaskedPan, cardAuthCode, cardAid, cardApplicationName, cardReferenceNumber, cardTvr, cardTsi, pinVerified, cardReferenceNumber1, cardLastFourDigits));
    }

    /**
     * Fills every card field with an empty string and signatureVerified with false, so
     * printPayment's isEmpty checks never meet null on these lines.
     */
    public void addPayment(String payAmountText, String payAmountTextVantiv, String paidAmountText, String dueAmountText, String changeText, final PaymentType paymentType) {
        payments.add(new ReceiptPaymentLine(payAmountText, payAmountTextVantiv, paidAmountText, dueAmountText, changeText, paymentType, "", "", "", "", "", "", "", "", "", "", false, "", ""));

    }

    public void setSubtotalAmount(String subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public void setShowSummary(boolean summary) {
        showSummary = summary;
    }

    public void setTaxes(Map<Tax, Long> taxes) {
        this.taxes = taxes;
    }

    public void setInternalNote(String internalNote) {
        this.internalNote = internalNote;
    }

    public void setRoundingAmount(long roundingAmount) {
        this.roundingAmount = roundingAmount;
    }

    public void setDiscounts(Map<CommonDiscount, Long> discounts) {
        this.discounts = discounts;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setCardAuthCode(String cardAuthCode) {
        this.cardAuthCode = cardAuthCode;
    }

    public void setCardReferenceNumber(String cardReferenceNumber) {
        this.cardReferenceNumber = cardReferenceNumber;
    }

    public void setCardAmount(String cardAmount) {
        this.cardAmount = cardAmount;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setPayType(PaymentType.PayType payType) {
        this.payType = payType;
    }

    public List<ReceiptPaymentLine> getPayments() {
        return payments;
    }

    public void setCardApplicationName(String cardApplicationName) {
        this.cardApplicationName = cardApplicationName;
    }

    public void setCardVerification(String cardVerification) {
        this.cardVerification = cardVerification;
    }

    public void setCardMaskedPan(String cardMaskedPan) {
        this.cardMaskedPan = cardMaskedPan;
    }

    public void setShowGrandTotal(boolean showGrandTotal) {
        this.showGrandTotal = showGrandTotal;
    }

    public void setSinglePayment(boolean singlePayment) {
        this.singlePayment = singlePayment;
    }

    public void setHideToPay(boolean hideToPay) {
        this.hideToPay = hideToPay;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setDeclineResponse(String declineResponse) {
        this.declineResponse = declineResponse;
    }

    public void setCardAid(String cardAid) {
        this.cardAid = cardAid;
    }

    public void setCardTvr(String cardTvr) {
        this.cardTvr = cardTvr;
    }

    public void setCardTsi(String cardTsi) {
        this.cardTsi = cardTsi;
    }

    public void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }

    /**
     * Set at the end of the constructor as the localized receipt word followed by the receipt
     * number.
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Emits the receipt top to bottom through the graphics builder. Normal rows use size 26 and
     * the same delimiter argument; the total row and the canceled banner use size 36. It reads
     * fields only, except that the loyalty block may replace empty point and discount texts. It
     * ends by logging a print_bill or a print_receipt analytics event.
     */
    @Override
    public void print(GraphicsPrinter.Builder bBuilder, Map<String, Object> additionalData) throws IOException {
        // All zero tests below compare text against this value, so they hold only when amounts
        // were formatted to the same zero text.
        final String doubleZero = CommonUtils.formatMoney(0);
        final float delimiter = .08f;
        float normalText = 26f;
        // Store name, address and phone are each printed centered and only when non-null and
        // non-empty; the name line is the only bold one.
        if (storeName != null && !storeName.isEmpty()) {
            bBuilder.addAlignedText(storeName, true, false, false, normalText, delimiter, Layout.Alignment.ALIGN_CENTER);
        }

        if (storeAddress != null && !storeAddress.isEmpty())
            bBuilder.addAlignedText(storeAddress, false, false, false, normalText, delimiter, Layout.Alignment.ALIGN_CENTER);

        if (storePhone != null && !storePhone.isEmpty())
            bBuilder.addAlignedText(storePhone, false, false, false, normalText, .7f, Layout.Alignment.ALIGN_CENTER);

        // A return receipt gets the upper-cased return label as a bold banner under the header.
        if (isReturn) {
            bBuilder.addAlignedText(returnLabel, true, false, false, normalText, .5f, Layout.Alignment.ALIGN_CENTER);
        }


        if (orderNumber != null && !orderNumber.isEmpty()) {
            bBuilder.addText(orderLabel + ": " + orderNumber, false, false, false, normalText, delimiter);
        }

        // Cashier and register lines always print; fillReceiptInfo has set the cashier name from
        // the note or the current user.
        bBuilder.addText(cashierLabel + ": " + getCashierName(), false, false, false, normalText, delimiter);

        bBuilder.addText(cashRegisterLabel + ": " + cashRegisterName, false, false, false, normalText, delimiter);
        bBuilder.addSeparator((byte) (-1), 3, 15);

        // Tracks whether any item was printed: it puts a gap between items but not before the
        // first one, and afterwards it decides whether the closing item separator is needed.
        boolean first = true;
        for (PrinterTaskItem item : items) {
            if (first) {
                first = false;
            } else {
                bBuilder.addSpace(20);
            }
            bBuilder.addRow(0, item.wareName, item.totalPrice, false, false, false, normalText, delimiter);
            bBuilder.addAlignedText(item.quantity + " x " + item.salePrice, false, false, false, normalText, delimiter, Layout.Alignment.ALIGN_NORMAL);

            // Each modifier option prints indented as "+ name", with the formatted price in
            // parentheses only when the value is non-zero; "Cheese" with value 50 prints "+ Cheese
            // (" plus the formatted 50 and ")".
            for (Map.Entry<Modifiers.ModifierOption, Long> modifierOption : item.mModifierOptions.entrySet()) {
                StringBuilder sb = new StringBuilder();
                sb.append("+ ");
                sb.append(modifierOption.getKey().getName());
                if (modifierOption.getValue() != 0) {
                    sb.append(" (");
                    sb.append(CommonUtils.formatPrice(modifierOption.getValue()));
                    sb.append(')');
                }
                bBuilder.addIndentedText(.04f, sb.toString(), false, false, false, normalText, delimiter, .75f, Layout.Alignment.ALIGN_NORMAL);

            }
        }

        if (!first) {
            bBuilder.addSeparator((byte) (150 + 3), 2, 15);
        }

        boolean needEmptyLine = false;
        if (discounts != null && !discounts.isEmpty()) {
            // discounts are ordered by calculation type, then by amount
            final Set<Map.Entry<CommonDiscount, Long>> sorted = new TreeSet<Map.Entry<CommonDiscount, Long>>((lhs, rhs) -> {
                // The TreeSet keeps only one of any two entries this comparator calls equal, so
                // the final compareDiscount tie-break is what keeps apart discounts with the same
                // calculation type and amount.
                int calcTypeCompare = lhs.getKey().getCalculationType().compareTo(rhs.getKey().getCalculationType());
                if (calcTypeCompare == 0) {
                    calcTypeCompare = lhs.getValue().compareTo(rhs.getValue());
                    if (calcTypeCompare == 0) {
                        return lhs.getKey().compareDiscount(rhs.getKey());
                    }
                }
                return calcTypeCompare;
            });
            sorted.addAll(discounts.entrySet());
            for (Map.Entry<CommonDiscount, Long> discount : sorted) {
                // The amount is negated before formatting so discounts print as deductions.
                bBuilder.addRow(0, discount.getKey().getName(), CommonUtils.formatPrice(-discount.getValue()), false, false, false, normalText, delimiter);
                needEmptyLine = true;
            }
        }
        // The receipt-level discount text gets a literal minus sign, because it is stored as a
        // positive formatted amount.
        if (!discountAmount.isEmpty()) {
            bBuilder.addRow(0, discountLabel, "-" + discountAmount, false, false, false, normalText, delimiter);
            needEmptyLine = true;
        }

        // One separator closes the discount block, and only when at least one discount row was
        // printed.
        if (needEmptyLine)
            bBuilder.addSeparator((byte) (150 + 3), 2, 15);

        // Loyalty points show only on receipts, not bills, and only for a known client with some
        // earned or redeemed figure, outside minimal mode.
        if (!bill && clientInfo != null && !clientInfo.isEmpty()) {
            if ((!discountAmount.isEmpty() || !pointsEarned.isEmpty()) && !showGrandTotal) {

                if (pointsEarned.isEmpty()) {
                    // These assignments change the task's fields, not locals, so the zero texts
                    // persist into any later print call on this task.
                    pointsEarned = doubleZero;
                }

                if (discountAmount.isEmpty()) {
                    discountAmount = doubleZero;
                }

                // A sale prints earned then redeemed; a return swaps the two values between the
                // same two labels.
                if (!isReturn) {
                    bBuilder.addRow(0, pointsEarnedLabel, pointsEarned, false, false, false, normalText, delimiter);

                    bBuilder.addRow(0, pointsRedeemedLabel, (discountAmount), false, false, false, normalText, delimiter);

                } else {
                    bBuilder.addRow(0, pointsEarnedLabel, discountAmount, false, false, false, normalText, delimiter);

                    bBuilder.addRow(0, pointsRedeemedLabel, pointsEarned, false, false, false, normalText, delimiter);

                }

                bBuilder.addSeparator((byte) (150 + 3), 2, 15);
            }

        }

        // Classifies the taxes into included and added; a tax of any other type sets neither flag.
        boolean includedTax = false;
        boolean addedTax = false;
        boolean isNeedEmptyLine = false;
        if (taxes != null) {
            for (Map.Entry<Tax, Long> entry : taxes.entrySet()) {
                if (entry.getKey().getType() == Tax.TaxType.INCLUDED) {
                    includedTax = true;
                } else if (entry.getKey().getType() == Tax.TaxType.ADDED) {
                    addedTax = true;
                }
            }
            boolean justIncluded = includedTax && !addedTax;

            // The && binds tighter than ||, so the block runs when there is at least one added
            // tax, or when there is a tip. For example, a single included tax with no tip skips
            // it, and that tax is printed after the total instead.
            if (!taxes.isEmpty() && !justIncluded || !tipAmount.isEmpty()) {
                // The subtotal row appears only when something is added on top: an added tax, or a
                // tip shown in this summary.
                if (addedTax || (!tipAmount.isEmpty() && !showGrandTotal)) {
                    bBuilder.addRow(0, subtotalLabel, subtotalAmount, true, false, false, normalText, delimiter);
                    isNeedEmptyLine = true;
                }
                if (!taxes.isEmpty() && !justIncluded) {
                    for (Map.Entry<Tax, Long> entry : taxes.entrySet()) {
                        String taxName = entry.getKey().getName();
                        String taxAmount = CommonUtils.formatPercent(entry.getKey().getRate());
                        // When included and added taxes are mixed, each included one is marked
                        // with includedLabel so its amount is not read as an extra charge.
                        if (entry.getKey().getType() == Tax.TaxType.INCLUDED && addedTax) {
                            taxName = entry.getKey().getName() + " " + includedLabel;
                        }
                        bBuilder.addRow(0, taxName + " " + taxAmount, CommonUtils.formatMoney(entry.getValue()), false, false, false, normalText, delimiter);
                        isNeedEmptyLine = true;
                    }
                }
            }
        }

        // Outside minimal mode the tip belongs to the summary; in minimal mode it moves to the
        // payment area.
        if (!tipAmount.isEmpty() && !showGrandTotal) {
            bBuilder.addRow(0, tipLabel, tipAmount, false, false, false, normalText, delimiter);
            isNeedEmptyLine = true;
        }
        // Subtotal, taxes and tip share one closing separator, printed only if any of them was
        // printed.
        if (isNeedEmptyLine)
            bBuilder.addSeparator((byte) (150 + 3), 2, 15);

        if (grandTotal != null) {
            final float totalTextSize = 36;
            // Minimal mode prints the base amount, and otherwise base plus surcharge; base 1500
            // with surcharge 200 prints the formatted 1500 or 1700.
            bBuilder.addRow(0, totalLabel, showGrandTotal ? grandTotal : netTotal, true, false, false, totalTextSize, delimiter);
        }


        // taxes that are only included in prices are listed below the total
        if (includedTax && !addedTax) {
            // Rows here use the same name, rate and amount format as the tax rows above the total;
            // only the position differs.
            for (Map.Entry<Tax, Long> entry : taxes.entrySet()) {
                String taxName = entry.getKey().getName();
                String taxAmount = CommonUtils.formatPercent(entry.getKey().getRate());
                bBuilder.addRow(0, taxName + " " + taxAmount, CommonUtils.formatMoney(entry.getValue()), false, false, false, normalText, delimiter);
            }
        }


        // Bills end after the totals; only receipts carry payment details and cancellation info.
        if (!bill) {

            if (canceled) {
                bBuilder.addAlignedText(canceledLabel,true, false, true, 36f, delimiter, Layout.Alignment.ALIGN_CENTER);
            }

            // Prints only the first line unless more than one line is split or the To pay row is
            // hidden; in either of those cases every line is printed in the loop below.
            if (!hideToPay && !singlePayment) {

                // Never empty at this point, because fillReceiptInfo adds a fallback line when the
                // receipt had no payments.
                ReceiptPaymentLine mainPayment = payments.get(0);

                bBuilder.addSpace(20);

                // In this branch the To pay row appears only in minimal mode.
                if (showGrandTotal) {
                    bBuilder.addRow(0, toPayLabel, mainPayment.payAmountText, false, false, false, normalText, delimiter);
                }

                // For a typed, non-VANTIV line with some non-zero amount, the method row shows
                // amountDue, or amountPaid when the due text is zero. A cash line with card 0 and
                // cash 2000 therefore shows 2000.
                if (mainPayment.paymentType != null && mainPayment.paymentType.getPayType() != PaymentType.PayType.VANTIV && (!mainPayment.amountDue.equals(doubleZero) || !mainPayment.amountPaid.equals(doubleZero))) {

                    if (mainPayment.amountDue.equals(doubleZero)) {

                        bBuilder.addRow(0, mainPayment.paymentLabel, mainPayment.amountPaid, false, false, false, normalText, delimiter);

                    } else {
                        bBuilder.addRow(0, mainPayment.paymentLabel, mainPayment.amountDue, false, false, false, normalText, delimiter);

                    }
                }

                // Change is shown only when both the change text and the paid text are non-zero.
                if (!mainPayment.changeText.equals(doubleZero) && !mainPayment.amountPaid.equals(doubleZero)) {

                    bBuilder.addRow(0, changeLabel, mainPayment.changeText, false, false, false, normalText, delimiter);

                }

                // VANTIV lines skip the method row above and get their tip and card details here
                // instead.
                if (mainPayment.paymentType != null && mainPayment.paymentType.getPayType() == PaymentType.PayType.VANTIV) {
                    if (!tipAmount.isEmpty() && showGrandTotal) {
                        bBuilder.addRow(0, tipLabel, tipAmount, false, false, false, normalText, delimiter);

                    }
                    printPayment(bBuilder, mainPayment);
                }
            } else {


                for (ReceiptPaymentLine paymentLine : payments) {

                    bBuilder.addSpace(20);

                    if (!hideToPay) {
                        String payAmountText = paymentLine.payAmountText;
                        // Outside minimal mode, a VANTIV line's To pay uses its with-tips text,
                        // because the summary above already listed the tip.
                        if (paymentLine.paymentType != null && paymentLine.paymentType.getPayType() == PaymentType.PayType.VANTIV && !showGrandTotal) {
                            payAmountText = paymentLine.payAmountTextVantiv;
                        }
                        bBuilder.addRow(0, toPayLabel, payAmountText, false, false, false, normalText, delimiter);
                    }
                    if (paymentLine.paymentType != null && paymentLine.paymentType.getPayType() != PaymentType.PayType.VANTIV && (!paymentLine.amountDue.equals(doubleZero) || !paymentLine.amountPaid.equals(doubleZero))) {

                        if (paymentLine.amountDue.equals(doubleZero)) {
                            // On a return, the line shows its total instead of the cash handed
                            // over.
                            if (!isReturn) {
                                bBuilder.addRow(0, paymentLine.paymentLabel, paymentLine.amountPaid, false, false, false, normalText, delimiter);
                            } else {
                                bBuilder.addRow(0, paymentLine.paymentLabel, paymentLine.payAmountText, false, false, false, normalText, delimiter);
                            }
                        } else {
                            bBuilder.addRow(0, paymentLine.paymentLabel, paymentLine.amountDue, false, false, false, normalText, delimiter);
                        }
                    }

                    // Per-line change is limited to cash lines on sales.
                    if (!isReturn && !paymentLine.changeText.equals(doubleZero) && paymentLine.paymentType != null && paymentLine.paymentType.getPayType() == PaymentType.PayType.CASH) {

                        bBuilder.addRow(0, changeLabel, paymentLine.changeText, false, false, false, normalText, delimiter);
                    }

                    // Per-line tips show only in minimal mode, where the summary omits them; both
                    // empty and zero tip texts are skipped.
                    if (!paymentLine.tipText.equals(doubleZero) && !paymentLine.tipText.isEmpty() && showGrandTotal) {
                        bBuilder.addRow(0, tipLabel, paymentLine.tipText, false, false, false, normalText, delimiter);
                    }

                    // Called for every line; it prints only for VANTIV lines.
                    printPayment(bBuilder, paymentLine);
                }
            }

            // The decline response is printed once, after all payment rows.
            if (canceled) {
                bBuilder.addRow(0,responseLabel,declineResponse,false,false,true,normalText,delimiter);
            }

        }

        // This separator prints for bills and receipts alike, closing the body before the footer.
        bBuilder.addSeparator((byte) (-1), 3, 15);


        // Footer text comes from the outlet or the app settings, and is followed by a small gap
        // only when it is printed.
        if (footer != null && !footer.isEmpty()) {
            bBuilder.addAlignedText(footer, false, false, false, normalText, delimiter, Layout.Alignment.ALIGN_CENTER);

            bBuilder.addSpace(15);
        }

        // The date row needs both values set; on a bill the right-hand side is left blank instead
        // of showing the receipt number.
        if (dateTime != null && receiptNumber != null) {
            bBuilder.addRow(0, dateTime, bill ? "" : receiptNumber,false,false,false,normalText,delimiter);
        }


        // Logs after every builder call has returned; an IOException thrown by the builder skips
        // the event.
        if (bill) {
            AnalyticHelper.get().logEvent("print_bill", Bundle.EMPTY);
        } else {
            AnalyticHelper.get().logEvent("print_receipt", Bundle.EMPTY);
        }
    }

    /**
     * Adds card details for VANTIV lines only; other lines produce nothing. The description row
     * carries amountDue, which for VANTIV lines is the card amount. Each detail row is skipped on
     * an empty string, and the signature row always appears. The sizes passed are the same as
     * normalText and delimiter in print.
     */
    private void printPayment(GraphicsPrinter.Builder bBuilder, ReceiptPaymentLine paymentLine) throws IOException {

        if (paymentLine.paymentType != null && paymentLine.paymentType.getPayType() == PaymentType.PayType.VANTIV) {
            bBuilder.addRow(0,paymentLine.getCardDescription(),paymentLine.amountDue,false,false,false,26f,.08f);
            if (!paymentLine.authCode.isEmpty())
                bBuilder.addRow(0,authCodeLabel,paymentLine.authCode,false,false,false,26f,.08f);

            if (!paymentLine.referenceNumber.isEmpty())
                bBuilder.addRow(0,referenceLabel,paymentLine.referenceNumber,false,false,false,26f,.08f);

            if (!paymentLine.aid.isEmpty())
                bBuilder.addRow(0, aidLabel,paymentLine.aid,false,false,false,26f,.08f);

            if (!paymentLine.applicationLabel.isEmpty())
                bBuilder.addRow(0,applicationLabelText, paymentLine.applicationLabel,false,false,false,26f,.08f);

            if (!paymentLine.tvr.isEmpty())
                bBuilder.addRow(0, tvrLabel, paymentLine.tvr,false,false,false,26f,.08f);

            if (!paymentLine.tsi.isEmpty())
                bBuilder.addRow(0,tsiLabel, paymentLine.tsi,false,false,false,26f,.08f);

            // The signature row falls back to notRequiredLabel whenever the verified flag is
            // false, including on lines built by the short addPayment overload.
            bBuilder.addRow(0,signatureLabel,paymentLine.signatureVerified ? verifiedLabel : notRequiredLabel ,false,false,false,26f,.08f);

        }
    }

    /**
     * Same sections, order and conditions as the graphics print, for a builder that takes no
     * sizes. Gaps are addSpace(1) and every separator uses the builder's default. The differences:
     * the loyalty gate is one combined condition, the total row sets its last boolean flag, the
     * footer has no gap after it, and no analytics event is logged.
     */
    @Override
    public void print(AlphaNumericPrinter.Builder bBuilder, Map<String, Object> additionalData) throws IOException {
        // Zero text for the comparisons below, with the same formatting rule as in the graphics
        // print.
        final String doubleZero = CommonUtils.formatMoney(0);

        if (storeName != null && !storeName.isEmpty()) {
            bBuilder.addAlignedText(storeName, true, false, false, Layout.Alignment.ALIGN_CENTER);
        }

        if (storeAddress != null && !storeAddress.isEmpty())
            bBuilder.addAlignedText(storeAddress, false, false, false, Layout.Alignment.ALIGN_CENTER);

        if (storePhone != null && !storePhone.isEmpty())
            bBuilder.addAlignedText(storePhone, false, false, false, Layout.Alignment.ALIGN_CENTER);

        if (isReturn) {
            bBuilder.addAlignedText(returnLabel, true, false, false, Layout.Alignment.ALIGN_CENTER);
        }


        if (orderNumber != null && !orderNumber.isEmpty()) {
            bBuilder.addText(orderLabel + ": " + orderNumber, false, false, false);
        }

        bBuilder.addText(cashierLabel + ": " + getCashierName(), false, false, false);

        bBuilder.addText(cashRegisterLabel + ": " + cashRegisterName, false, false, false);
        bBuilder.addSeparator();

        boolean first = true;
        for (PrinterTaskItem item : items) {
            if (first) {
                first = false;
            } else {
                // One unit of space between items, none before the first.
                bBuilder.addSpace(1);
            }
            bBuilder.addRow(0, item.wareName, item.totalPrice, false, false, false);
            bBuilder.addAlignedText(item.quantity + " x " + item.salePrice, false, false, false, Layout.Alignment.ALIGN_NORMAL);

            for (Map.Entry<Modifiers.ModifierOption, Long> modifierOption : item.mModifierOptions.entrySet()) {
                StringBuilder sb = new StringBuilder();
                sb.append("+ ");
                sb.append(modifierOption.getKey().getName());
                if (modifierOption.getValue() != 0) {
                    sb.append(" (");
                    sb.append(CommonUtils.formatPrice(modifierOption.getValue()));
                    sb.append(')');
                }
                bBuilder.addIndentedText( .04f, sb.toString(), false, false, false, .75f, Layout.Alignment.ALIGN_NORMAL);

            }
        }

        if (!first) {
            bBuilder.addSeparator();
        }


        boolean isNeedEmptyLine = false;
        if (discounts != null && !discounts.isEmpty()) {
            // discounts are ordered by calculation type, then by amount
            final Set<Map.Entry<CommonDiscount, Long>> sorted = new TreeSet<Map.Entry<CommonDiscount, Long>>((lhs, rhs) -> {
                // The same ordering and the same duplicate rule as in the graphics print: entries
                // the comparator calls equal collapse into one row.
                int calcTypeCompare = lhs.getKey().getCalculationType().compareTo(rhs.getKey().getCalculationType());
                if (calcTypeCompare == 0) {
                    calcTypeCompare = lhs.getValue().compareTo(rhs.getValue());
                    if (calcTypeCompare == 0) {
                        return lhs.getKey().compareDiscount(rhs.getKey());
                    }
                }
                return calcTypeCompare;
            });
            sorted.addAll(discounts.entrySet());
            for (Map.Entry<CommonDiscount, Long> discount : sorted) {
                bBuilder.addRow(0, discount.getKey().getName(), CommonUtils.formatPrice(-discount.getValue()), false, false, false);
                isNeedEmptyLine = true;

            }

        }
        // The receipt-level discount row and its minus sign, as in the graphics print; it also
        // marks that a closing separator is needed.
        if (!discountAmount.isEmpty()) {
            bBuilder.addRow(0, discountLabel, "-" + discountAmount, false, false, false);
            isNeedEmptyLine = true;
        }
        if (isNeedEmptyLine) {
            bBuilder.addSeparator();
        }


        if (!bill) {

            // Same gate as the nested graphics condition; the zero-text assignments inside also
            // persist on the task.
            if (clientInfo != null && !clientInfo.isEmpty() && (!discountAmount.isEmpty() || !pointsEarned.isEmpty()) && !showGrandTotal) {

                if (pointsEarned.isEmpty()) {
                    pointsEarned = doubleZero;
                }

                if (discountAmount.isEmpty()) {
                    discountAmount = doubleZero;
                }

                if (!isReturn) {
                    bBuilder.addRow(0, pointsEarnedLabel, pointsEarned, false, false, false);

                    bBuilder.addRow(0, pointsRedeemedLabel, (discountAmount), false, false, false);

                } else {
                    bBuilder.addRow(0, pointsEarnedLabel, discountAmount, false, false, false);

                    bBuilder.addRow(0, pointsRedeemedLabel, pointsEarned, false, false, false);

                }
                bBuilder.addSeparator();
            }

        }

        boolean includedTax = false;
        boolean addedTax = false;
        // Reset here, so the tax separator does not depend on whether the discount block printed
        // one.
        isNeedEmptyLine = false;
        if (taxes != null) {
            for (Map.Entry<Tax, Long> entry : taxes.entrySet()) {
                if (entry.getKey().getType() == Tax.TaxType.INCLUDED) {
                    includedTax = true;
                } else if (entry.getKey().getType() == Tax.TaxType.ADDED) {
                    addedTax = true;
                }
            }
            boolean justIncluded = includedTax && !addedTax;

            // Same precedence as in the graphics print: an added tax or a tip opens the block, and
            // included-only taxes wait until after the total.
            if (!taxes.isEmpty() && !justIncluded || !tipAmount.isEmpty()) {
                if (addedTax || (!tipAmount.isEmpty() && !showGrandTotal)) {
                    bBuilder.addRow(0, subtotalLabel, subtotalAmount, true, false, false);
                    isNeedEmptyLine = true;
                }
                if (!taxes.isEmpty() && !justIncluded) {
                    for (Map.Entry<Tax, Long> entry : taxes.entrySet()) {
                        String taxName = entry.getKey().getName();
                        String taxAmount = CommonUtils.formatPercent(entry.getKey().getRate());
                        if (entry.getKey().getType() == Tax.TaxType.INCLUDED && addedTax) {
                            taxName = entry.getKey().getName() + " " + includedLabel;
                        }
                        bBuilder.addRow(0, taxName + " " + taxAmount, CommonUtils.formatMoney(entry.getValue()), false, false, false);
                        isNeedEmptyLine = true;
                    }
                }
            }
        }
        if (!tipAmount.isEmpty() && !showGrandTotal) {
            bBuilder.addRow(0, tipLabel, tipAmount, false, false, false);
            isNeedEmptyLine = true;
        }
        if (isNeedEmptyLine) {
            bBuilder.addSeparator();
        }

        // Uses the same grand/net choice as the graphics print, at the builder's own emphasis
        // instead of a size.
        if (grandTotal != null) {
            bBuilder.addRow(0, totalLabel, showGrandTotal ? grandTotal : netTotal, true, false, true);

        }

        // taxes that are only included in prices are listed below the total
        if (includedTax && !addedTax) {
            // Included-only taxes listed after the total, in the same row format as above.
            for (Map.Entry<Tax, Long> entry : taxes.entrySet()) {
                String taxName = entry.getKey().getName();
                String taxAmount = CommonUtils.formatPercent(entry.getKey().getRate());
                bBuilder.addRow(0, taxName + " " + taxAmount, CommonUtils.formatMoney(entry.getValue()), false, false, false);
            }
        }

        // Bills stop here; receipts continue with the cancellation banner and the payments.
        if (!bill) {
            if (canceled) {
                bBuilder.addAlignedText(canceledLabel, true, false, true, Layout.Alignment.ALIGN_CENTER);

            }

            // Same branch choice as the graphics print: only the first line unless split with
            // several lines or hideToPay.
            if (!hideToPay && !singlePayment) {

                // Safe to read: fillReceiptInfo guarantees at least one payment line.
                ReceiptPaymentLine mainPayment = payments.get(0);
                bBuilder.addSpace(1);

                if (showGrandTotal) {
                    bBuilder.addRow(0, toPayLabel, mainPayment.payAmountText, false, false, false);
                }

                if (mainPayment.paymentType != null && mainPayment.paymentType.getPayType() != PaymentType.PayType.VANTIV && (!mainPayment.amountDue.equals(doubleZero) || !mainPayment.amountPaid.equals(doubleZero))) {

                    if (mainPayment.amountDue.equals(doubleZero)) {

                        bBuilder.addRow(0, mainPayment.paymentLabel, mainPayment.amountPaid, false, false, false);

                    } else {
                        bBuilder.addRow(0, mainPayment.paymentLabel, mainPayment.amountDue, false, false, false);

                    }
                }

                if (!mainPayment.changeText.equals(doubleZero) && !mainPayment.amountPaid.equals(doubleZero)) {

                    bBuilder.addRow(0, changeLabel, mainPayment.changeText, false, false, false);

                }

                if (mainPayment.paymentType != null && mainPayment.paymentType.getPayType() == PaymentType.PayType.VANTIV) {

                    if (!tipAmount.isEmpty() && showGrandTotal) {
                        bBuilder.addRow(0, tipLabel, tipAmount, false, false, false);
                    }

                    printPayment(bBuilder, mainPayment);
                }
            } else {


                // Lists every payment line with one unit of space before each.
                for (ReceiptPaymentLine paymentLine : payments) {

                    bBuilder.addSpace(1);

                    if (!hideToPay) {
                        String payAmountText = paymentLine.payAmountText;
                        // As in the graphics print, VANTIV lines outside minimal mode use the
                        // with-tips amount.
                        if (paymentLine.paymentType != null && paymentLine.paymentType.getPayType() == PaymentType.PayType.VANTIV && !showGrandTotal) {
                            payAmountText = paymentLine.payAmountTextVantiv;
                        }
                        bBuilder.addRow(0, toPayLabel, payAmountText, false, false, false);
                    }

                    if (paymentLine.paymentType != null && paymentLine.paymentType.getPayType() != PaymentType.PayType.VANTIV && (!paymentLine.amountDue.equals(doubleZero) || !paymentLine.amountPaid.equals(doubleZero))) {

                        // Same rule as the graphics print: on a return, a line with zero due shows
                        // its total instead of the cash paid.
                        if (paymentLine.amountDue.equals(doubleZero)) {
                            if (!isReturn) {
                                bBuilder.addRow(0, paymentLine.paymentLabel, paymentLine.amountPaid, false, false, false);
                            } else {
                                bBuilder.addRow(0, paymentLine.paymentLabel, paymentLine.payAmountText, false, false, false);
                            }
                        } else {
                            bBuilder.addRow(0, paymentLine.paymentLabel, paymentLine.amountDue, false, false, false);
                        }
                    }

                    // Change is printed only for cash lines on sales.
                    if (!isReturn && !paymentLine.changeText.equals(doubleZero) && paymentLine.paymentType != null && paymentLine.paymentType.getPayType() == PaymentType.PayType.CASH) {

                        bBuilder.addRow(0, changeLabel, paymentLine.changeText, false, false, false);
                    }

                    // Per-line tips, printed only in minimal mode.
                    if (!paymentLine.tipText.equals(doubleZero) && !paymentLine.tipText.isEmpty() && showGrandTotal) {
                        bBuilder.addRow(0, tipLabel, paymentLine.tipText, false, false, false);
                    }

                    printPayment(bBuilder, paymentLine);
                }
            }

            // The decline response follows all payment rows, as in the graphics print.
            if (canceled) {

                bBuilder.addRow(0,responseLabel,declineResponse,false,false,true);
            }
        }


        // Closing separator shared by bills and receipts.
        bBuilder.addSeparator();


        // Without a footer, the date row follows the separator directly.
        if (footer != null && !footer.isEmpty()) {
            bBuilder.addAlignedText(footer, false, false, false, Layout.Alignment.ALIGN_CENTER);
        }

        // On a bill the receipt number is blanked out, matching the graphics print.
        if (dateTime != null && receiptNumber != null) {
            bBuilder.addRow(0, dateTime, bill ? "" : receiptNumber, false, false, false);
        }

    }

    /**
     * Same card-detail rows and skip rules as the graphics printPayment, without sizes.
     */
    private void printPayment(AlphaNumericPrinter.Builder bBuilder, ReceiptPaymentLine paymentLine) throws IOException {
        if (paymentLine.paymentType != null && paymentLine.paymentType.getPayType() == PaymentType.PayType.VANTIV) {
            bBuilder.addRow(0, paymentLine.getCardDescription(), paymentLine.amountDue, false, false, false);
            if (!paymentLine.authCode.isEmpty())
                bBuilder.addRow(0, authCodeLabel, paymentLine.authCode, false, false, false);

            if (!paymentLine.referenceNumber.isEmpty())
                bBuilder.addRow(0, referenceLabel, paymentLine.referenceNumber, false, false, false);

            if (!paymentLine.aid.isEmpty())
                bBuilder.addRow(0, aidLabel, paymentLine.aid, false, false, false);

            if (!paymentLine.applicationLabel.isEmpty())
                bBuilder.addRow(0, applicationLabelText, paymentLine.applicationLabel, false, false, false);

            if (!paymentLine.tvr.isEmpty())
                bBuilder.addRow(0, tvrLabel, paymentLine.tvr, false, false, false);

            if (!paymentLine.tsi.isEmpty())
                bBuilder.addRow(0, tsiLabel, paymentLine.tsi, false, false, false);

            bBuilder.addRow(0, signatureLabel, paymentLine.signatureVerified ? verifiedLabel : notRequiredLabel, false, false, false);
        }
    }

    /**
     * An inner class, so its constructor reads the enclosing task's payment-type labels. Calling
     * loadStrings later does not relabel lines that were already built.
     */
    public class ReceiptPaymentLine {
        public final String payAmountText;
        public final String payAmountTextVantiv;
        public final String amountPaid;
        public final String amountDue;
        public final String changeText;
        public final PaymentType paymentType;
        public final String paymentLabel;
        public final String tipText;
        public final String cardBrand;
        public final String cardNumber;
        /**
         * Read only by getCardDescription, which appends it in parentheses when non-empty.
         */
        private final String cardLast4;
        public final String cardName;
        public final String authCode, aid, applicationLabel, cardReference, tvr, tsi;
        public final boolean signatureVerified;
        public final String referenceNumber;


        public ReceiptPaymentLine(String payAmountText, String payAmountTextVantiv, String amountPaid, String amountDue, String changeText, PaymentType paymentType, String tip, String cardBrand, String cardNumber, String cardName, String authCode, String aid, String applicationLabel, String cardReference, String tvr, String tsi, boolean signatureVerified, String referenceNumber, String cardLast4) {
            this.payAmountText = payAmountText;
            this.payAmountTextVantiv = payAmountTextVantiv;
            this.amountPaid = amountPaid;
            this.amountDue = amountDue;
            this.changeText = changeText;
            this.paymentType = paymentType;
            // A null type gives an empty label; this is the case for the fallback line from
            // fillReceiptInfo, and print then skips that line's method row.
            this.paymentLabel = (paymentType != null) ? paymentType.getDisplayName(cashLabel, cardLabel, chequeLabel, otherLabel) : "";
            this.tipText = tip;
            this.cardBrand = cardBrand;
            this.cardNumber = cardNumber;
            this.cardName = cardName;

            this.authCode = authCode;
            this.aid = aid;
            this.applicationLabel = applicationLabel;
            this.cardReference = cardReference;
            this.tvr = tvr;
            this.tsi = tsi;
            this.signatureVerified = signatureVerified;
            this.referenceNumber = referenceNumber;
            this.cardLast4 = cardLast4;
        }

        /**
         * Returns an empty string for null so the description never contains the text "null".
         */
        public String getCardBrand() {
            return (cardBrand == null) ? "" : cardBrand;
        }

        public String getCardNumber() {
            return (cardNumber == null) ? "" : cardNumber;
        }

        /**
         * Joins brand and number with a space and appends the last four digits in parentheses if
         * present. Brand "B", number "42" and last four "7" give "B 42 (7)"; an empty brand still
         * leaves the leading space.
         */
        public String getCardDescription() {
            StringBuilder builder = new StringBuilder();
            builder.append(getCardBrand());
            builder.append(" ");
            builder.append(getCardNumber());
            if (cardLast4 != null && !cardLast4.isEmpty()) {
                builder.append(" (");
                builder.append(cardLast4);
                builder.append(")");
            }

            return builder.toString();
        }

    }

    /**
     * Replaces the default labels with localized strings for the receipt's employee context. Both
     * print methods read these fields, and ReceiptPaymentLine reads them when it is built, so this
     * must run before any payment is added.
     */
    public void loadStrings(LocalizedResources resourceUtils) {
        cashierLabel = resourceUtils.getString(R.string.cashier);
        cashLabel = resourceUtils.getString(R.string.cash);
        cardLabel = resourceUtils.getString(R.string.credit_card);
        chequeLabel = resourceUtils.getString(R.string.payment_type_check);
        otherLabel = resourceUtils.getString(R.string.payment_type_other);
        bonusesLabel = resourceUtils.getString(R.string.points);
        changeLabel = resourceUtils.getString(R.string.change);
        // dateLabel keeps a trailing space, matching its English default "Date: ".
        dateLabel = resourceUtils.getString(R.string.date) + " ";
        totalLabel = resourceUtils.getString(R.string.total);
        // returnLabel and canceledLabel are upper-cased with the device's default locale rules.
        returnLabel = resourceUtils.getString(R.string.refund_cancel).toUpperCase();
        subtotalLabel = resourceUtils.getString(R.string.subtotal);
        includedLabel = resourceUtils.getString(R.string.included);
        discountLabel = resourceUtils.getString(R.string.discount_for_credit);
        pointsEarnedLabel = resourceUtils.getString(R.string.bonus_earn);
        pointsRedeemedLabel = resourceUtils.getString(R.string.bonus_withdrawn);
        orderLabel = resourceUtils.getString(R.string.order);
        cashRegisterLabel = resourceUtils.getString(R.string.cash_register);
        toPayLabel = resourceUtils.getString(R.string.to_pay);
        tipLabel = resourceUtils.getString(R.string.tip);

        // Card-detail labels; tvrLabel and tsiLabel are not set here and keep their English
        // defaults.
        authCodeLabel = resourceUtils.getString(R.string.authorization_code);
        aidLabel = resourceUtils.getString(R.string.aid);
        applicationLabelText = resourceUtils.getString(R.string.application_label);
        referenceLabel = resourceUtils.getString(R.string.reference);
        pinStatementLabel = resourceUtils.getString(R.string.pin_statement);

        canceledLabel = resourceUtils.getString(R.string.canceled).toUpperCase();
        responseLabel = resourceUtils.getString(R.string.decline_response);
        signatureLabel = resourceUtils.getString(R.string.signature);

        verifiedLabel = resourceUtils.getString(R.string.signature_verified);
        notRequiredLabel = resourceUtils.getString(R.string.signature_not_required);


    }

    /**
     * Fills the cashier, store header, totals, money texts and footer, and adds a fallback payment
     * line when none exists. The outlet's name, phone and footer are read without a null check, so
     * the session must have a current outlet; only the address read is guarded.
     */
    public void fillReceiptInfo(String cashierName, final long baseAmount, final long cash, long tips,
                                final long change, final long note, final long surcharge, final PaymentType.PayType payType,
                                boolean isPushed) {
        UserMigrated currentUserAccount = SessionManager.getInstance().getCurrentUser();
        // A null cashierName falls back to the current session user's display name; an empty
        // string is kept as it is.
        String nameOfSeller = cashierName != null ? cashierName : currentUserAccount.getDisplayName();

        setCashierName(nameOfSeller);
        final String info = SessionManager.getInstance().getOutlet().name;

        setStoreName(info);
        // isPushed is stored as showSummary; neither print method reads that flag.
        setShowSummary(isPushed);

        if (SessionManager.getInstance().getOutlet() != null) {
            setStoreAddress(SessionManager.getInstance().getOutlet().address);
        }
        // fall back to the app settings when the organization has no phone
        String phone = SessionManager.getInstance().getOutlet().getPhone();
        // An empty phone from both sources is still stored, and print then skips the phone line.
        if (phone == null || phone.isEmpty()) {
            phone = AppState.getInstance().getSettings().phone;
        }
        setStorePhone(phone);


        // Example: base 1500 and surcharge 200 give a grand total formatted from 1500 and a net
        // total formatted from 1700.
        long totalAmount = baseAmount + surcharge;
        setGrandTotal(AppUtils.formatMoney(baseAmount));
        setNetTotal(AppUtils.formatMoney(totalAmount));

        // A positive value becomes discountAmount, which print shows with a minus sign after the
        // discounts and as the redeemed figure in the loyalty block. Zero or less leaves it empty,
        // so those rows are skipped.
        if (tips > 0) {
            setDiscountAmount(AppUtils.formatMoney(tips));
        }

        // Zero or negative cash clears this field to null; a positive amount is stored formatted.
        if (cash <= 0) {
            setCustomerName(null);
        } else {
            setCustomerName(AppUtils.formatMoney(cash));
        }

        // Zero or negative change clears this field to null; a positive amount is stored
        // formatted.
        if (change <= 0) {
            setInternalNote(null);
        } else {
            setInternalNote(AppUtils.formatMoney(change));
        }

        // Set only for a positive note; otherwise any earlier value is kept.
        if (note > 0) {
            setReceiptNote(AppUtils.formatMoney(note));
        }

        // A positive surcharge becomes the tip text that drives the tip and subtotal rows; zero or
        // less leaves it empty.
        if (surcharge > 0) {
            setTipAmount(AppUtils.formatMoney(surcharge));
        }

        // without recorded payments a single line without a payment type is printed
        if (getPayments().isEmpty()) {
            // Its fourth and fifth arguments become amountDue and changeText. Cash 2000 against
            // base 1500 with no change gives a note of 500, which print then shows in the Change
            // row, since the cash text is non-zero.
            addPayment(AppUtils.formatMoney(baseAmount), AppUtils.formatMoney(totalAmount), AppUtils.formatMoney(cash), AppUtils.formatMoney(change), AppUtils.formatMoney(note), null);
        }

        // The outlet footer wins, and the app settings' receipt footer is used only when the
        // outlet has none or an empty one.
        String footer = SessionManager.getInstance().getOutlet().getReceiptFooter();
        if (footer == null || footer.isEmpty()) {
            footer = AppState.getInstance().getSettings().receiptFooter;
        }
        setFooter(footer);
    }

    /**
     * Does nothing; all content is prepared by the constructor before printing.
     */
    @Override
    protected void onStart() {

    }

    /**
     * Does nothing after printing; the graphics print already logs its analytics event itself.
     */
    @Override
    protected void onFinish() {

    }
}
