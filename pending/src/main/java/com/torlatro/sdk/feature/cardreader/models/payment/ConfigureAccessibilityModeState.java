/*
 * Immutable snapshot of a payment paused while an accessibility mode is chosen, holding the
 * session, reader status, transaction, the currently chosen mode and the modes on offer. Each
 * value is fixed in the constructor and read back through the overridden getters, which return the
 * same references they were given.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;

import java.util.List;

public final class ConfigureAccessibilityModeState implements PaymentViewModel.PaymentStates.HighContrastRequested, PaymentViewModelImpl.TransactionHolder {
    private final PaymentSession session;
    private final ReaderStatus reader;
    private final PaymentTransaction transaction;
    /**
     * Kept exactly as the caller passed it, with no copy, so later changes to that list show
     * through getAccessibilityOptions.
     */
    private final List<AccessibilityModeType> accessibilityOptions;
    private final AccessibilityModeType accessibilityMode;

    public ConfigureAccessibilityModeState(PaymentSession paymentSession, ReaderStatus reader, AccessibilityModeType accessibilityMode, PaymentTransaction paymentTransaction, List<AccessibilityModeType> accessibilityOptions) {
        session = paymentSession;
        this.reader = reader;
        this.accessibilityMode = accessibilityMode;
        transaction = paymentTransaction;
        this.accessibilityOptions = accessibilityOptions;
    }

    @Override
    public PaymentSession getSession() {
        return session;
    }

    @Override
    public ReaderStatus getReader() {
        return reader;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    @Override
    public AccessibilityModeType getAccessibilityMode() {
        return accessibilityMode;
    }

    @Override
    public List<AccessibilityModeType> getAccessibilityOptions() {
        return accessibilityOptions;
    }

    @Override
    public String toString() {
        return "ConfigureAccessibilityMode";
    }
}
