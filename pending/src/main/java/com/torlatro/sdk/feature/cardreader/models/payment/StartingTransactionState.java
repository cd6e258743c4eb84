/*
 * Immutable payment state for the start of a transaction, bundling the session, reader status and
 * transaction. The constructor copies each argument into a final field and the three overridden
 * getters return them unchanged, so the state cannot change after it is created.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

public final class StartingTransactionState implements PaymentViewModel.PaymentStates.StartingTransaction, PaymentViewModelImpl.TransactionHolder {
    private final PaymentSession session;
    private final ReaderStatus reader;
    private final PaymentTransaction transaction;

    public StartingTransactionState(PaymentSession session, ReaderStatus reader, PaymentTransaction transaction) {
        this.session = session;
        this.reader = reader;
        this.transaction = transaction;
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

    @Override
    public String toString() {
        return "StartingTransaction";
    }
}
