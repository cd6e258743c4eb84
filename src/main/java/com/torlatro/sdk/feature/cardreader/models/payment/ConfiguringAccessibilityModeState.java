/*
 * Holds a payment while the reader's accessibility mode is configured: the payment amount, reader
 * info, mode type, accessibility configuration and transaction. Unlike most sibling states, it
 * implements PaymentViewModel.State directly together with the Billable and Priced views and the
 * state context, rather than one nested state kind. Fields are final and are set once in the
 * constructor.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import fl.ReaderInfo;

import app.cardreader.AccessibilityConfiguration;

public final class ConfiguringAccessibilityModeState implements PaymentViewModel.State, PaymentViewModel.Billable, PaymentViewModel.Priced, PaymentViewModelImpl.StateContext {

    private final Transaction.Payment amount;
    private final ReaderInfo paymentInfo;
    private final AccessibilityModeType accessibilityMode;
    private final AccessibilityConfiguration configuration;
    private final Transaction transaction;

    /**
     * The five references are stored with no null check. The ReaderInfo passed second is what
     * getPaymentInfo returns.
     */
    public ConfiguringAccessibilityModeState(final Transaction.Payment amount,
                                             final ReaderInfo paymentInfo,
                                             final AccessibilityModeType accessibilityMode,
                                             final AccessibilityConfiguration configuration,
                                             final Transaction transaction) {
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.accessibilityMode = accessibilityMode;
        this.configuration = configuration;
        this.transaction = transaction;
    }

    public AccessibilityConfiguration getConfiguration() {
        return configuration;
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
     * Returns a fixed label that carries no mode or configuration values.
     */
    @Override
    public String toString() {
        return "ConfiguringAccessibilityMode";
    }

}
