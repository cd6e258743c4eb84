/*
 * Payment state offering installment choices, typed as SelectInstallment and TransactionHolder. It
 * holds the options list, the session and the transaction, and it prints as SelectInstallment.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

import java.util.List;

public final class SelectInstallmentState implements PaymentViewModel.PaymentStates.SelectInstallment, PaymentViewModelImpl.TransactionHolder {

    private final List options;
    private final PaymentSession session;
    private final PaymentTransaction transaction;

    public SelectInstallmentState(List options,
            PaymentSession session, PaymentTransaction transaction) {
        this.options = options;
        this.session = session;
        this.transaction = transaction;
    }

    @Override
    public PaymentSession getSession() {
        return session;
    }

    /**
     * Returns the very list passed to the constructor, not a copy, so changes the caller makes to
     * that list show through here. The raw List carries no element type, so readers must cast its
     * elements.
     */
    @Override
    public List getOptions() {
        return options;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        return "SelectInstallment";
    }
}
