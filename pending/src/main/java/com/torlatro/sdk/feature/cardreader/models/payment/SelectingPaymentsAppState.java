/*
 * Immutable payment state for choosing the payments app on the card, holding the session, reader
 * status, transaction, a retry count and the card entry mode. Unlike the other transaction states
 * here it implements PaymentStates directly, together with ReaderUpdate and TransactionUpdate, so
 * one object is typed as the state and as both update kinds at once.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode;
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

public final class SelectingPaymentsAppState implements PaymentViewModel.PaymentStates, PaymentViewModel.ReaderUpdate, PaymentViewModel.TransactionUpdate, PaymentViewModelImpl.TransactionHolder {
    private final PaymentSession session;
    private final ReaderStatus reader;
    private final PaymentTransaction transaction;
    private final int retryCount;
    private final CardEntryMode cardEntryMode;

    public SelectingPaymentsAppState(PaymentSession paymentSession, ReaderStatus reader, CardEntryMode cardEntryMode, int retryCount, PaymentTransaction paymentTransaction) {
        session = paymentSession;
        this.reader = reader;
        this.cardEntryMode = cardEntryMode;
        this.retryCount = retryCount;
        transaction = paymentTransaction;
    }

    @Override
    public PaymentSession getSession() {
        return session;
    }

    @Override
    public ReaderStatus getReader() {
        return reader;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    /**
     * Not an override, so callers must hold this concrete type to read the count; it returns the
     * int passed in, zero included.
     */
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public String toString() {
        return "SelectingPaymentsApp";
    }
}
