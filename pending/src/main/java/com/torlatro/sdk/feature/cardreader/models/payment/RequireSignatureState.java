/*
 * Payment state raised when the payment needs the cardholder's signature, typed as
 * RequireSignature and TransactionHolder. Besides the session, reader status and transaction, it
 * keeps the card info and the token, which the RequireSignature role exposes through getCardInfo
 * and getToken. All five values are fixed at construction and returned as stored, and toString
 * returns RequireSignature.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import cardreader.CardInfo;
import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.ReaderStatus;
import app.payment.cardreader.Token;

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

/**
 * A signature is required for the payment.
 */
public final class RequireSignatureState implements PaymentViewModel.PaymentStates.RequireSignature, PaymentViewModelImpl.TransactionHolder {

    private final PaymentSession session;
    private final ReaderStatus readerStatus;
    private final CardInfo cardInfo;
    private final Token token;
    private final PaymentTransaction transaction;

    /**
     * Mind the argument order: card info comes before the token, and both come after the reader
     * status. All values are kept without checks.
     */
    public RequireSignatureState(PaymentSession session,
            ReaderStatus readerStatus,
            CardInfo cardInfo,
            Token token,
            PaymentTransaction transaction) {
        this.session = session;
        this.readerStatus = readerStatus;
        this.cardInfo = cardInfo;
        this.token = token;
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
    public PaymentTransaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        return "RequireSignature";
    }

    @Override
    public Token getToken() {
        return token;
    }

    @Override
    public CardInfo getCardInfo() {
        return cardInfo;
    }
}
