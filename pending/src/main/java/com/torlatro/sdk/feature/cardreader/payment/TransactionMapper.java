/*
 * Converts a payment outcome into a transaction summary record. toRecord accepts only
 * CardPaymentDetails and passes it to buildRecord. buildRecord reads the amount, an optional
 * gratuity parsed from the transaction reference, and the card, tip, signature, timing and
 * terminal fields. It packs them all into a TransactionSummaryImpl. The transaction reference is
 * also combined with the payment details before it is stored in the record.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import transactions.CardPaymentDetails;
import app.payment.cardreader.PaymentDetails;
import app.payment.cardreader.ReaderStateExtensions;

import kotlin.NoWhenBranchMatchedException;

public abstract class TransactionMapper {
    public static final PaymentTransaction.ParcelableMarker toRecord(PaymentDetails state) {
        // Any other PaymentDetails type, and also null because instanceof is false for null,
        // throws NoWhenBranchMatchedException instead of returning a record.
        if ((state instanceof CardPaymentDetails) == false) {
            throw new NoWhenBranchMatchedException();
        }

        CardPaymentDetails paymentDetails = (CardPaymentDetails) state;
        return buildRecord(paymentDetails);
    }

    private static final PaymentTransaction.TransactionSummary buildRecord(CardPaymentDetails paymentDetails) {
        // The amount comes from requireAmount. The gratuity stays null unless the reference holds
        // a numeric gratuityAmount entry.
        long amount = ReaderStateExtensions.requireAmount(paymentDetails);
        Long gratuity = null;
        try {
            TransactionReference transactionReference = paymentDetails.getTransactionReference();
            if (transactionReference != null) {
                String gratuityAmount = transactionReference.get("gratuityAmount");
                if (gratuityAmount != null) {
                    gratuity = Long.parseLong(gratuityAmount);
                }
            }
        } catch (NumberFormatException e) {
            // ignore
        }

        String cardDescription = paymentDetails.getCardDescription();
        String locale = paymentDetails.getLocale();
        String scheme = paymentDetails.getScheme();
        String lastFour = paymentDetails.getLastFour();
        String date = paymentDetails.getExpiryDate();

        String signature = paymentDetails.getSignature();
        String description = paymentDetails.getStatusMessage();

        String tipLabel = paymentDetails.getTipLabel();
        String cardholderName = paymentDetails.getCardholderName();
        String tipMode = paymentDetails.getTipMode();

        long durationMillis = paymentDetails.getDurationMillis();
        int retryCount = paymentDetails.getRetryCount();
        String emvTag = paymentDetails.getEmvTag();
        String signatureToken = paymentDetails.getSignatureToken();
        Integer sequenceNumber = paymentDetails.getSequenceNumber();
        String terminalId = paymentDetails.getTerminalId();

        TransactionReference transactionReference = paymentDetails.getTransactionReference();

        TransactionReference detailedReference = null;
        if (transactionReference != null) {
            // withDetails combines the reference with these payment details. When there is no
            // reference, the summary gets null here.
            detailedReference = transactionReference.withDetails(paymentDetails);
        }

        String authCode = paymentDetails.getAuthCode();
        String nonce = paymentDetails.getNonce();
        String currency = paymentDetails.getCurrency();
        // The argument order must match the TransactionSummaryImpl constructor. Many neighbouring
        // parameters share the String type, so swapping two of them would still compile.
        return new TransactionSummaryImpl(amount, gratuity, cardDescription, locale, scheme, lastFour, date, signature, description, tipLabel, cardholderName, tipMode, durationMillis, retryCount, emvTag, signatureToken, sequenceNumber, terminalId, detailedReference, authCode, nonce, currency);
    }
}
