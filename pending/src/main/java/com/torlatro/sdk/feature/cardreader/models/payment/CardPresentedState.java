/*
 * Payment state for the point where card entry has completed on the reader, typed as
 * CardEntryCompleted and TransactionHolder. It carries the session, the reader status, the card
 * entry mode by which the card was presented, and the transaction. All four are fixed at
 * construction and returned unchanged by the getters, and toString returns CardPresented.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode;
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

/**
 * A card has been presented to the reader.
 */
public final class CardPresentedState implements PaymentViewModel.PaymentStates.CardEntryCompleted, PaymentViewModelImpl.TransactionHolder {

    private final PaymentSession session;
    private final ReaderStatus readerStatus;
    private final CardEntryMode cardEntryMode;
    private final PaymentTransaction transaction;

    /**
     * Takes the same four values, in the same order, as AuthorizingState does; nothing is checked
     * or copied.
     */
    public CardPresentedState(PaymentSession session, ReaderStatus readerStatus,
            CardEntryMode cardEntryMode,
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
        return "CardPresented";
    }

}
