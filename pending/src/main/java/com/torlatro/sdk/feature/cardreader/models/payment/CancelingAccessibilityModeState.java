/*
 * Payment state held while an accessibility mode on the reader is being cancelled. It implements
 * the top-level PaymentStates together with the ReaderUpdate and Cancellation roles, so code that
 * handles either role can read its session and reader status. TransactionHolder gives access to
 * the transaction, and toString returns CancelingAccessibilityMode.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

public final class CancelingAccessibilityModeState implements PaymentViewModel.PaymentStates, PaymentViewModel.ReaderUpdate, PaymentViewModel.Cancellation, PaymentViewModelImpl.TransactionHolder {

    private final PaymentSession session;
    private final ReaderStatus readerStatus;
    private final PaymentTransaction transaction;

    /**
     * Fields are final and set once here, so an instance never changes; reporting a different
     * reader status needs a new state object.
     */
    public CancelingAccessibilityModeState(PaymentSession session, ReaderStatus readerStatus, PaymentTransaction transaction) {
        this.session = session;
        this.readerStatus = readerStatus;
        this.transaction = transaction;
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


    @Override
    public String toString() {
        return "CancelingAccessibilityMode";
    }
}
