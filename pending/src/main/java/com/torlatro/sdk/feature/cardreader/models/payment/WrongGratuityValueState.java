/*
 * Holds a failed payment state with the amount, payment info, transaction, a discount and a
 * PaymentError. As a failed-kind state and state context, it reports the error through getError
 * and the rest through the overridden getters. All fields are final and are set once.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.PaymentError;
import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import app.discount.Discount2;

import payment.PaymentAmount;
import payment.PaymentInfo;

public final class WrongGratuityValueState implements PaymentViewModel.State.FailedState, PaymentViewModelImpl.StateContext {

    private final PaymentAmount amount;
    private final PaymentInfo paymentInfo;
    private final Transaction transaction;
    private final Discount2 discount;
    private final PaymentError error;

    /**
     * All five references are stored as given. A null error is kept and returned by getError, so
     * code that reads this state must allow for it.
     */
    public WrongGratuityValueState(final PaymentAmount amount,
                                   final PaymentInfo paymentInfo,
                                   final Transaction transaction,
                                   final Discount2 discount,
                                   PaymentError error) {
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.transaction = transaction;
        this.discount = discount;
        this.error = error;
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
    public PaymentError getError() {
        return error;
    }

    @Override
    public Transaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        return "WrongGratuityValue";
    }
}
