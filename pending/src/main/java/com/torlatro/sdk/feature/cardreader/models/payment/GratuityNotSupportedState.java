/*
 * Carries the amount, payment info and transaction of a payment at the point where a gratuity is
 * not supported, as a confirm-kind state that also serves as a state context. All four fields are
 * final and are filled once by the constructor.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import app.discount.Discount2;

import payment.PaymentAmount;
import payment.PaymentInfo;

public final class GratuityNotSupportedState implements PaymentViewModel.State.ConfirmState, PaymentViewModelImpl.StateContext {

    private final PaymentAmount amount;
    private final PaymentInfo paymentInfo;
    private final Transaction transaction;
    private final Discount2 discount;

    /**
     * None of the four arguments is checked for null, and each getter returns the stored reference
     * unchanged.
     */
    public GratuityNotSupportedState(final PaymentAmount amount,
                                     final PaymentInfo paymentInfo,
                                     final Transaction transaction,
                                     final Discount2 discount) {
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.transaction = transaction;
        this.discount = discount;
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
        return "GratuityNotSupported";
    }
}
