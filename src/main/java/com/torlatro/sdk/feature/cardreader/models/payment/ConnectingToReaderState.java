/*
 * Holds a payment while a reader is connecting: the amount, reader info, transaction and an
 * approval flag. As an approved-kind state, it reports the flag through isApproved and its inverse
 * through configuring, so exactly one of the two is true for any instance.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import fl.ReaderInfo;

public final class ConnectingToReaderState implements PaymentViewModel.State.ApprovedState, PaymentViewModelImpl.StateContext {

    private final Transaction.Payment amount;
    private final ReaderInfo paymentInfo;
    private final Transaction transaction;
    private final boolean approved;

    /**
     * The approval flag is final, so a changed approval needs a new instance.
     */
    public ConnectingToReaderState(final Transaction.Payment amount,
                                   final ReaderInfo paymentInfo,
                                   final Transaction transaction,
                                   boolean approved) {
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.transaction = transaction;
        this.approved = approved;
    }

    @Override
    public Transaction.Payment getAmount() {
        return amount;
    }

    @Override
    public ReaderInfo getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * For example, when built with approved false, isApproved returns false and configuring
     * returns true.
     */
    @Override
    public boolean isApproved() {
        return approved;
    }

    @Override
    public Transaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        return "ConnectingToReader";
    }

    /** Until the payment is approved, the reader is still being set up for it. */
    @Override
    public boolean configuring() {
        return !approved;
    }
}
