/*
 * Supplies the text used in printed output for one locale. LocalizedStringsFactory.getStrings
 * returns an instance for a Locale. Most members are parameterless labels and titles. The rest
 * take a value and return text for it, such as a country name, a payment method label, a currency
 * amount or a per-rate tax total. A group of isolate and mark methods wraps text with a direction
 * for mixed-direction layout. Discount naming is inherited from DiscountNameResolver.
 */
package com.valsalia.domain.service;

import com.valsalia.core.common.CountryCode;
import com.valsalia.domain.Discount;
import com.valsalia.domain.PaymentType;
import com.valsalia.domain.SpainIdType;
import com.valsalia.domain.interactor.rewards.DiscountNameResolver;

public interface PrinterResources extends DiscountNameResolver {
    String addedTaxLabel();

    String balanceBonusLabel();

    String bigHeaderLabel();

    String bonusLabel();

    String cancelledLabel();

    String cardTerminalLabel();

    String cashDepositsLabel();

    String cashDifferenceLabel();

    String cashInLabel();

    String cashMovementsTitle();

    String cashPaymentLabel();

    String cashRegisterLabel();

    String cashRoundingLabel();

    String cashierLabel();

    String changeLabel();

    String closedByLabel();

    String customerLabel();

    String dateLabel();

    String declineLabel();

    String defaultCashierName();

    String defaultTitle();

    String discountsLabel();

    String emvAidLabel();

    String emvTsiLabel();

    String emvTvrLabel();

    String endingCashLabel();

    String feeLabel();

    String footerNote();

    String getVatNumber();

    String grossSalesLabel();

    String includedInPriceLabel();

    String includedTaxLabel();

    String japaneseAddedLabel();

    String japaneseIncludedLabel();

    String japaneseTaxLabel();

    String kitchenOnlyLabel();

    String netSalesLabel();

    String openedByLabel();

    String orderLabel();

    String orderNumberLabel();

    String originalDateLabel();

    String originalReceiptNumberLabel();

    String outletLabel();

    String paidLabel();

    String posLinkLabel();

    String previewTitle();

    String receiptNumberLabel();

    String redeemedBonusLabel();

    String referenceNumberLabel();

    String refundBonusLabel();

    String refundTitle();

    String refundsLabel();

    String registerLabel();

    String registerNoFormat();

    String saleTitle();

    String saudiCustomerNote();

    String saudiNoNote();

    String shiftTitle();

    String signatureLabel();

    String signatureNo();

    String signatureYes();

    String startingCashLabel();

    String subtotalLabel();

    String taxAmountLabel();

    String taxLabel();

    String taxTotalLabel();

    String taxableSubtotalLabel();

    String taxesLabel();

    String testItemName();

    String testOrderName();

    String testPrintTitle();

    String tipOrChangeLabel();

    String tipsLabel();

    String tipsTotalLabel();

    String totalLabel();

    String totalSalesLabel();

    String totalWithTaxLabel();

    String unknownCashierName();

    String unknownName();

    String voidsLabel();

    /**
     * Text direction of the print language; the only members that return boolean rather than String.
     */
    boolean isRtl();

    boolean isWideGraphics();

    String countryName(CountryCode countryCode);

    /**
     * The flag picks which customer note variant to return, keyed on whether a VAT number is
     * absent.
     */
    String customerNoteFor(boolean withoutVatNumber);

    String discountLabel(Discount discount);

    /**
     * Takes the amount as a String, so number formatting has to happen before this call.
     */
    String formatCurrency(String amount);

    String formatForPrinter(String text);

    String idTypeLabel(SpainIdType idType);

    /**
     * The isolate and mark helpers each take text and return it wrapped for left-to-right,
     * right-to-left or neutral placement, so callers can mix directions on one printed line.
     */
    String ltrIsolate(String text);

    String textIsolate(String text);

    String rtlIsolate(String text);

    String numberIsolate(String text);

    String markLeftToRight(String text);

    String markRightToLeft(String text);

    /**
     * paymentMethodLabel and paymentMethodName both map a PaymentType.Method to text. Because they
     * are separate members, an implementation may return different strings for the same method.
     */
    String paymentMethodLabel(PaymentType.Method method);

    String paymentMethodName(PaymentType.Method method);

    String rowLabel(String key, String name);

    /**
     * Overload of the parameterless taxTotalLabel; the rate arrives as already formatted text.
     */
    String taxTotalLabel(String rate);
}
