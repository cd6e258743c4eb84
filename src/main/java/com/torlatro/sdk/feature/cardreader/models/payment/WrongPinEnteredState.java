/*
 * Holds a payment after a wrong PIN was entered: the amount, reader info, transaction and two
 * flags, pinBypassed and lastAttempt. As a flag-kind state, isFlagged always returns true and
 * getHasDescription always returns false, while isLastAttempt returns the stored lastAttempt flag.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import fl.ReaderInfo;

public final class WrongPinEnteredState implements PaymentViewModel.State.FlagState, PaymentViewModelImpl.StateContext {

    private final boolean pinBypassed;
    private final boolean lastAttempt;

    private final Transaction.Payment amount;

    private final ReaderInfo paymentInfo;

    private final Transaction transaction;

    /**
     * Both leading arguments are boolean, pinBypassed first and then lastAttempt, so passing them
     * in swapped order still compiles without error.
     */
    public WrongPinEnteredState(final boolean pinBypassed,
                                final boolean lastAttempt,
                                final Transaction.Payment amount,
                                final ReaderInfo paymentInfo,
                                final Transaction transaction) {
        this.pinBypassed = pinBypassed;
        this.lastAttempt = lastAttempt;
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
     * Returns only the value passed in; this class does not count attempts itself.
     */
    @Override
    public boolean isLastAttempt() {
        return lastAttempt;
    }

    @Override
    public String toString() {
        return "WrongPinEntered";
    }

    /** A wrong PIN is what this state flags. */
    @Override
    public boolean isFlagged() {
        return true;
    }

    /** A wrong PIN has no success description to show. */
    @Override
    public boolean getHasDescription() {
        return false;
    }
}
