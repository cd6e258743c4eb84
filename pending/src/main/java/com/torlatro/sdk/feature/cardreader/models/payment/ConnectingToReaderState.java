package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import payment.PaymentAmount;
import payment.PaymentInfo;

/**
 * The only state here with an approval flag. All fields are final, so a change of approval needs a
 * new instance.
 */
public final class ConnectingToReaderState implements PaymentViewModel.State.ApprovedState, PaymentViewModelImpl.StateContext {

    private final PaymentAmount amount;
    private final PaymentInfo paymentInfo;
    private final Transaction transaction;
    private final boolean approved;

    /**
     * The approved flag comes last and has no default, so callers must pass it on every
     * construction.
     */
    public ConnectingToReaderState(final PaymentAmount amount,
                                   final PaymentInfo paymentInfo,
                                   final Transaction transaction,
                                   boolean approved) {
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.transaction = transaction;
        this.approved = approved;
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
}
