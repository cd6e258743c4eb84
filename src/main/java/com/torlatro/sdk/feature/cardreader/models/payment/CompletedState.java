/*
 * Immutable payment state for a finished payment, holding the session, reader status, the result
 * marker, the receipt number and the card entry mode. It does not implement TransactionHolder, so
 * once the payment is complete the transaction itself is no longer exposed; callers read the
 * outcome through getResult and the receipt through getReceiptNumber.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode;
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

public final class CompletedState implements PaymentViewModel.PaymentStates.Completed {
    private final PaymentSession session;
    private final ReaderStatus reader;
    /**
     * The outcome is kept as a PaymentTransaction.ParcelableMarker rather than as the full
     * transaction.
     */
    private final PaymentTransaction.ParcelableMarker result;
    private final String receiptNumber;
    private final CardEntryMode cardEntryMode;

    public CompletedState(PaymentSession paymentSession, ReaderStatus reader, PaymentTransaction.ParcelableMarker result, String receiptNumber, CardEntryMode cardEntryMode) {
        session = paymentSession;
        this.reader = reader;
        this.result = result;
        this.receiptNumber = receiptNumber;
        this.cardEntryMode = cardEntryMode;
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
    public CardEntryMode getCardEntryMode() {
        return cardEntryMode;
    }

    @Override
    public String getReceiptNumber() {
        return receiptNumber;
    }

    @Override
    public PaymentTransaction.ParcelableMarker getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "Completed";
    }
}
