/*
 * Immutable payment state recording a failed update, keeping the session, reader status,
 * transaction and the OperationState result of that update. Beyond the getters it puts the result
 * into toString so that log lines show which result the update ended with.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;
import status.OperationState;

public final class UpdateFailedState implements PaymentViewModel.PaymentStates.UpdateFailed, PaymentViewModelImpl.TransactionHolder {
    private final PaymentSession session;
    private final ReaderStatus reader;
    private final OperationState updateResult;
    private final PaymentTransaction transaction;

    public UpdateFailedState(PaymentSession paymentSession, ReaderStatus reader, OperationState updateResult, PaymentTransaction paymentTransaction) {
        session = paymentSession;
        this.reader = reader;
        this.updateResult = updateResult;
        transaction = paymentTransaction;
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

    /**
     * Not an override of any interface method, so reading the result needs this concrete type.
     */
    public OperationState getUpdateResult() {
        return updateResult;
    }

    @Override
    public String toString() {
        // String concatenation prints a null result as the text null instead of throwing, giving
        // UpdateFailed[null].
        return "UpdateFailed[" + getUpdateResult() + "]";
    }
}
