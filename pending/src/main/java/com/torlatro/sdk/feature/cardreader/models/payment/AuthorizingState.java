/*
 * Immutable snapshot of the payment flow while a read card is being authorized. The constructor
 * captures the session, reader status, card entry mode and transaction, and each getter hands back
 * the stored reference unchanged. It acts as a CardRead payment state and as a TransactionHolder,
 * and toString returns the fixed label Authorizing.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode;
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

/**
 * The card payment is being authorized.
 */
public final class AuthorizingState implements PaymentViewModel.PaymentStates.CardRead, PaymentViewModelImpl.TransactionHolder {

    private final PaymentSession session;
    private final ReaderStatus readerStatus;
    private final CardEntryMode cardEntryMode;
    private final PaymentTransaction transaction;

    /**
     * Arguments are stored as given with no null checks, so a null passed here surfaces only when
     * a caller of the matching getter uses the value.
     */
    public AuthorizingState(PaymentSession session,
            ReaderStatus readerStatus, CardEntryMode cardEntryMode,
            PaymentTransaction transaction) {
        
        this.session = session;
        this.readerStatus = readerStatus;
        this.cardEntryMode = cardEntryMode;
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
    public CardEntryMode getCardEntryMode() {
        return cardEntryMode;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        return "Authorizing";
    }
}
