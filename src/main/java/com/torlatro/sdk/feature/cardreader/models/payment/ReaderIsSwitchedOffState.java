/*
 * Holds the amount, reader info and transaction of a payment while the reader is switched off, as
 * a review-kind state and state context. Its final fields are set once by the constructor.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import fl.ReaderInfo;

public final class ReaderIsSwitchedOffState implements PaymentViewModel.State.ReviewState, PaymentViewModelImpl.StateContext {

    private final Transaction.Payment amount;
    private final ReaderInfo paymentInfo;
    private final Transaction transaction;

    /**
     * The three references are stored without checks, so a null reader info is returned as null.
     */
    public ReaderIsSwitchedOffState(final Transaction.Payment amount,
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

    @Override
    public String toString() {
        return "ReaderIsSwitchedOff";
    }
}
