/*
 * Payment state while a card reader is being reserved for the payment. It implements PaymentStates
 * with the Selection and Cancellation roles plus TransactionHolder, and it keeps the reader name,
 * the session and the transaction.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

public final class ReservingReaderState implements PaymentViewModel.PaymentStates, PaymentViewModel.Selection, PaymentViewModel.Cancellation, PaymentViewModelImpl.TransactionHolder {

    private final String reader;
    private final PaymentSession session;
    private final PaymentTransaction transaction;

    public ReservingReaderState(String reader, PaymentSession session,
            PaymentTransaction transaction) {
        this.reader = reader;
        this.session = session;
        this.transaction = transaction;
    }

    @Override
    public PaymentSession getSession() {
        return session;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    public String getReader() {
        return reader;
    }

    @Override
    public String toString() {
            // The label embeds the reader name: a reader named R1 gives ReservingReader[R1]. A
            // null name gives ReservingReader[null] through string concatenation rather than
            // throwing an exception.
            return "ReservingReader[" + getReader() + "]";
    }

}
