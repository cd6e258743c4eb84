package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import payment.PaymentAmount;
import payment.PaymentInfo;

/**
 * Immutable holder for amount, payment info and transaction. The constructor stores each reference
 * as passed, with no null checks, so getters may return null.
 */
public final class WaitingCardRemovalState implements PaymentViewModel.State.StopState, PaymentViewModelImpl.StateContext {

    private final PaymentAmount amount;
    private final PaymentInfo paymentInfo;
    private final Transaction transaction;

    public WaitingCardRemovalState(final PaymentAmount amount,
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

    /**
     * Fixed name only; field values never appear in this string.
     */
    @Override
    public String toString() {
        return "WaitingCardRemoval";
    }
}
