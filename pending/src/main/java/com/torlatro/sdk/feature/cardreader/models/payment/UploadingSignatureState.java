/*
 * Holds the amount, payment info and transaction of a payment while its signature uploads, as a
 * start-kind state and state context. Its final fields are set once in the constructor and
 * returned unchanged by the getters.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import payment.PaymentAmount;
import payment.PaymentInfo;

public final class UploadingSignatureState implements PaymentViewModel.State.StartState, PaymentViewModelImpl.StateContext {

    private final PaymentAmount amount;
    private final PaymentInfo paymentInfo;
    private final Transaction transaction;

    /**
     * The three references are stored without a null check, so any getter can return null.
     */
    public UploadingSignatureState(final PaymentAmount amount,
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

    @Override
    public String toString() {
        return "UploadingSignature";
    }
}
