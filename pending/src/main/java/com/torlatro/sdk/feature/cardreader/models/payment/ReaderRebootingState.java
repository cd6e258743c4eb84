/*
 * Holds the amount, payment info and transaction of a payment while the reader reboots, as a
 * ready-kind state and state context. The fields are final and are set only by the constructor.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import payment.PaymentAmount;
import payment.PaymentInfo;

public final class ReaderRebootingState implements PaymentViewModel.State.ReadyState, PaymentViewModelImpl.StateContext {

    private final PaymentAmount amount;
    private final PaymentInfo paymentInfo;
    private final Transaction transaction;

    public ReaderRebootingState(final PaymentAmount amount,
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
     * Returns the fixed name only, so the amount and transaction never appear in log text.
     */
    @Override
    public String toString() {
        return "ReaderRebooting";
    }

}
