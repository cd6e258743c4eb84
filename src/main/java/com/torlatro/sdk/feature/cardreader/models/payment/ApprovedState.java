/*
 * Payment state for an approved transaction, typed as TransactionComplete and TransactionHolder.
 * It holds the session, reader status and transaction, all fixed at construction and returned
 * unchanged, and toString returns Approved.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

/**
 * The payment has been approved.
 */
public final class ApprovedState implements PaymentViewModel.PaymentStates.TransactionComplete, PaymentViewModelImpl.TransactionHolder {
    private final PaymentSession session;
    private final ReaderStatus readerStatus;
    private final PaymentTransaction transaction;

    /**
     * No values are checked or copied, so getTransaction returns the same object given here.
     */
    public ApprovedState(PaymentSession session, ReaderStatus readerStatus,
            PaymentTransaction transaction) {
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
        return "Approved";
    }

}
