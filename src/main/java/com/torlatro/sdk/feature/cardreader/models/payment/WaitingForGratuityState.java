/*
 * Holds a payment while the gratuity step waits: the amount, reader info, transaction, a Discount2
 * value, gratuity percent, enabled flag, tipping options and an optional tipping limit. Several
 * interface methods come in pairs over one field: getDiscount and getGratuity, isGratuityEnabled
 * and getEnabled, and getGratuityOptions and tippingOptions each return the same stored value.
 * Only tippingStyle computes anything, by asking the amount for its tipping settings. The item
 * list is always empty, so getCount is always 0.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import app.discount.Discount2;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import fl.ReaderInfo;

import java.util.List;
import app.cardreader.CardReaderInfo;
import tipping.GratuityStyle;

public final class WaitingForGratuityState implements PaymentViewModel.State.TransactionState, PaymentViewModelImpl.StateContext {

    private final Transaction.Payment amount;
    private final ReaderInfo paymentInfo;
    private final Transaction transaction;
    private final Discount2 discount;
    private final List gratuityOptions;
    private final int gratuityPercent;
    private final boolean gratuityEnabled;
    /**
     * Boxed so it can be null. Callers of tippingLimits must check for null before unboxing, or a
     * NullPointerException follows.
     */
    private final Integer tippingLimit;

    /**
     * The arguments run amount, reader info, transaction, discount, percent, enabled flag,
     * options, limit, so the options come after the percent and flag, unlike the field
     * declarations. Nothing is range-checked, so a negative gratuityPercent is stored as it is.
     */
    public WaitingForGratuityState(final Transaction.Payment amount,
                                   final ReaderInfo paymentInfo,
                                   final Transaction transaction,
                                   final Discount2 discount,
                                   final int gratuityPercent,
                                   final boolean gratuityEnabled,
                                   final List gratuityOptions,
                                   final Integer tippingLimit) {
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.transaction = transaction;
        this.discount = discount;
        this.gratuityPercent = gratuityPercent;
        this.gratuityEnabled = gratuityEnabled;
        this.gratuityOptions = gratuityOptions;
        this.tippingLimit = tippingLimit;
    }

    @Override
    public Transaction.Payment getAmount() {
        return amount;
    }

    @Override
    public ReaderInfo getPaymentInfo() {
        return paymentInfo;
    }

    @Override
    public List getGratuityOptions() {
        return gratuityOptions;
    }

    @Override
    public Transaction getTransaction() {
        return transaction;
    }

    @Override
    public Discount2 getDiscount() {
        return discount;
    }

    @Override
    public String toString() {
        return "WaitingForGratuity";
    }

    @Override
    public int getGratuityPercent() {
        return gratuityPercent;
    }

    @Override
    public boolean isGratuityEnabled() {
        return gratuityEnabled;
    }

    @Override
    public Discount2 getGratuity() {
        return discount;
    }

    @Override
    public boolean getEnabled() {
        return gratuityEnabled;
    }

    @Override
    public List tippingOptions() {
        return gratuityOptions;
    }

    /** The transaction carries no line items. */
    @Override
    public List<PaymentItem> getItems() {
        return java.util.Collections.emptyList();
    }

    @Override
    public int getCount() {
        // Counts the empty list from getItems, so the result is always 0.
        return getItems().size();
    }

    /** The tipping style the reader was asked to offer for this payment. */
    @Override
    public GratuityStyle tippingStyle() {
        // Reads the tipping settings from the amount on each call instead of storing them. If the
        // state was built with a null amount, this call throws NullPointerException.
        return amount.tippingSettings();
    }

    /** The highest tip percentage configured for the reader's model; null while none is known. */
    @Override
    public Integer tippingLimits() {
        return tippingLimit;
    }

    /** The payment model holds the reader only as the payment screens show it, not its card reader info. */
    @Override
    public CardReaderInfo readerInfo() {
        return null;
    }
}
