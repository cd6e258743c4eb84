package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import fl.ReaderInfo;

/**
 * Immutable, so each new attempt count or offline flag needs a new instance.
 */
public final class PinEntranceState implements PaymentViewModel.State.ProgressState, PaymentViewModelImpl.StateContext {

    private final int remainingAttempts;
    private final boolean offline;

    private final Transaction.Payment amount;

    private final ReaderInfo paymentInfo;

    private final Transaction transaction;

    /**
     * offline comes first here although remainingAttempts is declared first. remainingAttempts is
     * stored without a range check, so zero or negative counts pass through unchanged to
     * getRemainingAttempts.
     */
    public PinEntranceState(final boolean offline,
                            final int remainingAttempts,
                            final Transaction.Payment amount,
                            final ReaderInfo paymentInfo,
                            final Transaction transaction) {
        this.offline = offline;
        this.remainingAttempts = remainingAttempts;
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
    public int getRemainingAttempts() {
        return remainingAttempts;
    }

    @Override
    public boolean isOffline() {
        return offline;
    }

    @Override
    public String toString() {
        return "PinEntrance";
    }

    /**
     * The transaction reports the PIN entry without the digits typed so far, so no digit shows as
     * entered.
     */
    @Override
    public int getPinLength() {
        return 0;
    }

    @Override
    public int getProgress() {
        return getPinLength();
    }

    /** The payment model takes Cancel in every state of a running transaction. */
    @Override
    public boolean isCancellable() {
        return true;
    }

    /** The transaction does not say whether the reader lets the PIN be bypassed, so none is offered. */
    @Override
    public boolean isBypassAvailable() {
        return false;
    }
}
