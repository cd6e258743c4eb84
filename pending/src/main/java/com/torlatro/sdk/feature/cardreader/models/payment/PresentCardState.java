package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import payment.PaymentAmount;
import payment.PaymentInfo;

import java.util.List;

public final class PresentCardState implements PaymentViewModel.State.SignatureState, PaymentViewModelImpl.StateContext {

    private final PaymentAmount amount;

    private final PaymentInfo paymentInfo;

    private final boolean hasCards;

    private final List cards;

    private final Transaction transaction;

    public PresentCardState(final PaymentAmount amount,
                            final PaymentInfo paymentInfo,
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
    public PaymentAmount getAmount() {
        return amount;
    }

    @Override
    public PaymentInfo getPaymentInfo() {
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
}
