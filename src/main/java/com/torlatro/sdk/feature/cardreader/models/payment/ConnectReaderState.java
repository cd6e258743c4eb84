/*
 * Holds the amount, transaction and a text message for the reader-connect step. As a message-kind
 * state, getMessage returns that text unchanged.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

/**
 * Declares no ReaderInfo field or getter, unlike most sibling states.
 */
public final class ConnectReaderState implements PaymentViewModel.State.MessageState, PaymentViewModelImpl.StateContext {

    private final Transaction.Payment amount;
    private final Transaction transaction;
    private final String message;

    /**
     * The message is stored as given, so a null or empty string reaches getMessage as it is;
     * nothing here replaces it.
     */
    public ConnectReaderState(final Transaction.Payment amount,
                              final Transaction transaction,
                              final String message) {
        this.amount = amount;
        this.transaction = transaction;
        this.message = message;
    }

    @Override
    public Transaction.Payment getAmount() {
        return amount;
    }

    @Override
    public Transaction getTransaction() {
        return transaction;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Returns a fixed label and leaves the message out.
     */
    @Override
    public String toString() {
        return "ConnectReader";
    }
}
