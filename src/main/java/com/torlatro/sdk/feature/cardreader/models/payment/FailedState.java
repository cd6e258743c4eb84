/*
 * Immutable payment state for a failed payment, keeping the transaction, a PaymentFailure reason
 * and an error message. It does not implement TransactionHolder, so the transaction is read
 * through the separate getFailedTransaction method instead of getTransaction.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure;
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

public final class FailedState implements PaymentViewModel.PaymentStates.Failed {
    private final PaymentTransaction transaction;
    private final PaymentFailure reason;
    private final String errorMessage;

    public FailedState(PaymentTransaction transaction, PaymentFailure reason, String errorMessage) {
        this.transaction = transaction;
        this.reason = reason;
        this.errorMessage = errorMessage;
    }

    @Override
    public String getErrorMessage() {
        // Returns the same string as details, so the two always agree.
        return errorMessage;
    }

    @Override
    public PaymentFailure getReason() {
        return reason;
    }

    public final PaymentTransaction getFailedTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        // A fixed label; the reason and the message are left out.
        return "Failed";
    }

    /** The failure's details are the error message it came with. */
    @Override
    public String details() {
        return errorMessage;
    }
}
