/*
 * Immutable payment state that carries only the transaction being wound up after a failure. It is
 * typed as a Cancelled state and also exposes its transaction through the TransactionHolder
 * getter.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

public final class CompletingFailedTransactionState implements PaymentViewModel.PaymentStates.Cancelled, PaymentViewModelImpl.TransactionHolder {
    /**
     * Set once in the constructor and never replaced, so getTransaction returns the same reference
     * for the state's whole life.
     */
    private final PaymentTransaction transaction;

    public CompletingFailedTransactionState(PaymentTransaction paymentTransaction) {
        transaction = paymentTransaction;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        return "CompletingFailedTransaction";
    }
}
