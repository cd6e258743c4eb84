/*
 * Payment state while a gratuity is being selected, typed as a Waiting payment state and as a
 * TransactionHolder. Next to the session, reader status and transaction, it keeps the gratuity
 * style on offer, a gratuity amount and whether gratuity is enabled. All six values are fixed at
 * construction, the three gratuity getters are declared without @Override, and toString returns
 * SelectingGratuity.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

import tipping.GratuityStyle;

public final class SelectingGratuityState implements PaymentViewModel.PaymentStates.Waiting, PaymentViewModelImpl.TransactionHolder {

    private final PaymentSession session;
    private final ReaderStatus readerStatus;
    private final PaymentTransaction transaction;
    private final GratuityStyle gratuityOptions;
    private final long gratuityAmount;
    private final boolean gratuityEnabled;

    /**
     * Unlike the other states, the transaction argument is not last: it comes third, before the
     * three gratuity values. The amount and the flag are primitives and so can never be null.
     */
    public SelectingGratuityState(PaymentSession session, ReaderStatus readerStatus,
            PaymentTransaction transaction, GratuityStyle gratuityOptions,
            long gratuityAmount, boolean gratuityEnabled) {
        this.session = session;
        this.readerStatus = readerStatus;
        this.transaction = transaction;
        this.gratuityOptions = gratuityOptions;
        this.gratuityAmount = gratuityAmount;
        this.gratuityEnabled = gratuityEnabled;
    }

    @Override
    public PaymentSession getSession() {
        return session;
    }

    @Override
    public ReaderStatus getReaderStatus() {
        return readerStatus;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    public GratuityStyle getGratuityOptions() {
        return gratuityOptions;
    }

    public long getGratuityAmount() {
        return gratuityAmount;
    }

    public boolean isGratuityEnabled() {
        return gratuityEnabled;
    }

    @Override
    public String toString() {
        return "SelectingGratuity";
    }

}
