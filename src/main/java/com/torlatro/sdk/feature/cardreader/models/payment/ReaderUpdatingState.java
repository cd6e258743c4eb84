/*
 * Holds a payment while the reader updates, with an int progress value alongside the amount,
 * reader info and transaction. As an error-kind state and state context, it returns that progress
 * through both getProgress and progress, which always give the same number.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import fl.ReaderInfo;

public final class ReaderUpdatingState implements PaymentViewModel.State.ErrorState, PaymentViewModelImpl.StateContext {

    private final Transaction.Payment amount;

    private final ReaderInfo paymentInfo;

    private final Transaction transaction;

    private final int progress;

    /**
     * The progress is taken as given, with no range check, so any int, negatives included, is
     * stored.
     */
    public ReaderUpdatingState(final Transaction.Payment amount,
                               final ReaderInfo paymentInfo,
                               final int progress,
                               final Transaction transaction) {
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.progress = progress;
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
    public int getProgress() {
        return progress;
    }

    @Override
    public Transaction getTransaction() {
        return transaction;
    }

    /**
     * Unlike its siblings, the label includes the progress. For example, a state built with
     * progress 42 prints ReaderUpdating[42].
     */
    @Override
    public String toString() {
        return "ReaderUpdating[" + getProgress() + "]";
    }

    @Override
    public int progress() {
        return progress;
    }

    /** An update that is still running has no error. */
    @Override
    public int getErrorCode() {
        return 0;
    }
}
