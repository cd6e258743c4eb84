/*
 * Payment state while an accessibility mode is being chosen on the reader. Like
 * CancelingAccessibilityModeState, it implements PaymentStates with the ReaderUpdate and
 * Cancellation roles and TransactionHolder, and it adds the AccessibilityModeType in play. All
 * values are fixed at construction and returned as stored, and toString returns
 * SelectingAccessibilityMode.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;

public final class SelectingAccessibilityModeState implements PaymentViewModel.PaymentStates, PaymentViewModel.ReaderUpdate, PaymentViewModel.Cancellation, PaymentViewModelImpl.TransactionHolder {

    private final PaymentSession session;
    private final ReaderStatus readerStatus;
    private final AccessibilityModeType accessibilityMode;
    private final PaymentTransaction transaction;

    public SelectingAccessibilityModeState(PaymentSession session, ReaderStatus readerStatus,
            AccessibilityModeType accessibilityMode, PaymentTransaction transaction) {
        this.session = session;
        this.readerStatus = readerStatus;
        this.accessibilityMode = accessibilityMode;
        this.transaction = transaction;
    }

    @Override
    public PaymentSession getSession() {
        return session;
    }

    @Override
    public ReaderStatus getReaderStatus() {
        return readerStatus;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    public AccessibilityModeType getAccessibilityMode() {
        return accessibilityMode;
    }

    @Override
    public String toString() {
        return "SelectingAccessibilityMode";
    }
}
