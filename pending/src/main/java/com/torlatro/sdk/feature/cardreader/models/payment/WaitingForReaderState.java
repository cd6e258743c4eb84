package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import payment.PaymentAmount;
import payment.PaymentInfo;

/**
 * Immutable holder. The constructor stores amount, payment info and transaction as passed, without
 * null checks. toString gives only the state name, never field values.
 */
public final class WaitingForReaderState implements PaymentViewModel.State.CardSelectionState, PaymentViewModelImpl.StateContext {

    private final PaymentAmount amount;
    private final PaymentInfo paymentInfo;
    private final Transaction transaction;

    public WaitingForReaderState(final PaymentAmount amount,
                                 final PaymentInfo paymentInfo,
                                 final Transaction transaction) {
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.transaction = transaction;
    }

    @Override
    public PaymentAmount getAmount() {
        return amount;
    }

    @Override
    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    @Override
    public Transaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        return "WaitingForReader";
    }
}
