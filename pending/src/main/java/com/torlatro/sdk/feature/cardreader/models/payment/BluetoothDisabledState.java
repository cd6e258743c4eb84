/*
 * Payment state reported when Bluetooth is off. It keeps the session state and the transaction in
 * progress, so the transaction can still be reached through TransactionHolder, and it prints as
 * BluetoothDisabled.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSessionState;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

public final class BluetoothDisabledState implements PaymentViewModel.PaymentStates.BluetoothDisabled, PaymentViewModelImpl.TransactionHolder {


    private final PaymentSessionState sessionState;
    private final PaymentTransaction transaction;
    /**
     * Arguments are stored as passed, without checks or copies.
     */
    public BluetoothDisabledState(PaymentSessionState sessionState, PaymentTransaction transaction) {
        this.sessionState = sessionState;
        this.transaction = transaction;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        return "BluetoothDisabled";
    }

}
