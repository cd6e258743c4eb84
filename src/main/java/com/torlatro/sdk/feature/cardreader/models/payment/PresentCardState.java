package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import fl.ReaderInfo;

import java.util.List;

public final class PresentCardState implements PaymentViewModel.State.SignatureState, PaymentViewModelImpl.StateContext {

    private final Transaction.Payment amount;

    private final ReaderInfo paymentInfo;

    private final boolean hasCards;

    private final List cards;

    private final Transaction transaction;

    public PresentCardState(final Transaction.Payment amount,
                            final ReaderInfo paymentInfo,
                            final List cards,
                            final Transaction transaction) {
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.cards = cards;
        this.transaction = transaction;
        // Computed once here, so cards must not be null or the constructor throws
        // NullPointerException. An empty list gives false. If the caller later changes the list,
        // hasCards no longer matches getCards.
        hasCards = !cards.isEmpty();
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

    @Override
    public boolean hasCards() {
        return hasCards;
    }

    public final List getCards() {
        return cards;
    }

    @Override
    public String toString() {
        return "PresentCard";
    }

    /** The card is still to be presented, so no signature is asked for yet. */
    @Override
    public boolean isSignatureRequired() {
        return false;
    }

    /**
     * The payment model takes no accessibility mode choice (the reader asks the card holder
     * itself), so the screen offers none.
     */
    @Override
    public boolean isAccessibilityAvailable() {
        return false;
    }
}
