/*
 * Payment state for cancelling a gratuity step, typed as the CancelingGratuity payment state and
 * as a TransactionHolder. It is an immutable holder: the constructor fixes the session, reader
 * status and transaction, the getters return the session and the transaction as stored, and
 * toString returns CancelingGratuity.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

public final class CancelingGratuityState implements PaymentViewModel.PaymentStates.CancelingGratuity, PaymentViewModelImpl.TransactionHolder {

    private final PaymentSession session;
    private final ReaderStatus readerStatus;
    private final PaymentTransaction transaction;

    public CancelingGratuityState(PaymentSession session, ReaderStatus readerStatus, PaymentTransaction transaction) {
        this.session = session;
        this.readerStatus = readerStatus;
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

    @Override
    public String toString() {
        return "CancelingGratuity";
    }
}
