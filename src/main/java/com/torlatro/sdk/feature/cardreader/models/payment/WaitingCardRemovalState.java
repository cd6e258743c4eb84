/*
 * Holds the amount, reader info and transaction of a payment while it waits for the card to be
 * removed, as a stop-kind state and state context. Its final fields are set once in the
 * constructor.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import fl.ReaderInfo;

public final class WaitingCardRemovalState implements PaymentViewModel.State.StopState, PaymentViewModelImpl.StateContext {

    private final Transaction.Payment amount;
    private final ReaderInfo paymentInfo;
    private final Transaction transaction;

    public WaitingCardRemovalState(final Transaction.Payment amount,
                                   final ReaderInfo paymentInfo,
                                   final Transaction transaction) {
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.transaction = transaction;
    }

    @Override
    public Transaction.Payment getAmount() {
        return amount;
    }

    @Override
    public ReaderInfo getPaymentInfo() {
        return paymentInfo;
    }

    @Override
    public Transaction getTransaction() {
        return transaction;
    }

    /**
     * Returns a fixed label, so the log shows the step but not the payment it belongs to.
     */
    @Override
    public String toString() {
        return "WaitingCardRemoval";
    }
}
