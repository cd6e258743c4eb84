/*
 * Immutable payment state for the step of attaching to a transaction, holding only that
 * transaction, which is set once and returned unchanged by getTransaction.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

public final class ConnectingToTransactionState implements PaymentViewModel.PaymentStates.ConnectingToTransaction, PaymentViewModelImpl.TransactionHolder {
    private final PaymentTransaction transaction;

    public ConnectingToTransactionState(PaymentTransaction paymentTransaction) {
        transaction = paymentTransaction;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        return "ConnectingToTransaction";
    }
}
