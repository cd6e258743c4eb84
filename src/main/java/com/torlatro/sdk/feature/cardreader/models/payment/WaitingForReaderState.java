/*
 * Holds the amount, reader info and transaction of a payment while it waits for a reader, as a
 * card-selection-kind state and state context. Its final fields are set once by the constructor.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import fl.ReaderInfo;

public final class WaitingForReaderState implements PaymentViewModel.State.CardSelectionState, PaymentViewModelImpl.StateContext {

    private final Transaction.Payment amount;
    private final ReaderInfo paymentInfo;
    private final Transaction transaction;

    public WaitingForReaderState(final Transaction.Payment amount,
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
     * Returns only the fixed state name, so logs do not show which payment was waiting.
     */
    @Override
    public String toString() {
        return "WaitingForReader";
    }
}
