package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import payment.PaymentAmount;
import payment.PaymentInfo;

public final class ReaderUpdatingState implements PaymentViewModel.State.ErrorState, PaymentViewModelImpl.StateContext {

    private final PaymentAmount amount;

    private final PaymentInfo paymentInfo;

    private final Transaction transaction;

    private final int progress;

    /**
     * progress is stored without a range check, so any int, including a negative one, is kept
     * unchanged.
     */
    public ReaderUpdatingState(final PaymentAmount amount,
                               final PaymentInfo paymentInfo,
                               final int progress,
                               final Transaction transaction) {
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.progress = progress;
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
    public int getProgress() {
        return progress;
    }

    @Override
    public Transaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        // Unlike the sibling states, this includes the progress value. A progress of 42 gives
        // "ReaderUpdating[42]".
        return "ReaderUpdating[" + getProgress() + "]";
    }
}
