/*
 * Payment state while the payment is being cancelled, typed as Cancelled and TransactionHolder. It
 * keeps only the transaction, with no session or reader status, and it prints as Canceling.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

/**
 * The payment is being cancelled.
 */
public final class CancelingState implements PaymentViewModel.PaymentStates.Cancelled, PaymentViewModelImpl.TransactionHolder {

    private final PaymentTransaction transaction;

    public CancelingState(PaymentTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        return "Canceling";
    }
}
