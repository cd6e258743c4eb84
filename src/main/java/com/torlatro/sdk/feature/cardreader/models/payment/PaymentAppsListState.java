/*
 * Holds a payment at the step where payment apps are listed: the amount, reader info, card entry
 * mode, the app list and the transaction. The list-kind interface is served by four methods,
 * getPaymentApps, getItems, getAppNames and apps, and all of them return the same stored list, so
 * they always agree.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode;
import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import fl.ReaderInfo;

import java.util.List;

public final class PaymentAppsListState implements PaymentViewModel.State.ListedState, PaymentViewModelImpl.StateContext {

    private final Transaction.Payment amount;
    private final ReaderInfo paymentInfo;
    private final Transaction transaction;
    /**
     * A raw List, so the element type is not checked. The list passed in is stored by reference,
     * so later changes to it show through every getter.
     */
    private final List paymentApps;
    private final CardEntryMode cardEntryMode;

    /**
     * The parameter order differs from the field order: the amount (named value) comes first, then
     * reader info, card entry mode and the list, with the transaction last. No argument is checked
     * for null.
     */
    public PaymentAppsListState(final Transaction.Payment value,
                                final ReaderInfo paymentInfo,
                                final CardEntryMode cardEntryMode,
                                final List paymentApps,
                                final Transaction transaction) {
        this.amount = value;
        this.paymentInfo = paymentInfo;
        this.cardEntryMode = cardEntryMode;
        this.paymentApps = paymentApps;
        this.transaction = transaction;
    }

    @Override
    public Transaction.Payment getAmount() {
        return amount;
    }

    @Override
    public ReaderInfo getPaymentInfo() {
        return paymentInfo;
    }

    public CardEntryMode getCardEntryMode() {
        return cardEntryMode;
    }

    @Override
    public Transaction getTransaction() {
        return transaction;
    }

    @Override
    public List getPaymentApps() {
        return paymentApps;
    }

    @Override
    public String toString() {
        return "PaymentAppsList";
    }

    @Override
    public List getItems() {
        return paymentApps;
    }

    @Override
    public List getAppNames() {
        return paymentApps;
    }

    @Override
    public List apps() {
        return paymentApps;
    }
}
