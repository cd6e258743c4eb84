package app.cardreader2;

import app.payment.cardreader.PaymentDetails2;

import network.NetworkResponse;

/*
 * JsonParsing's reader of a transaction payload, kept apart from it: it needs PaymentDetails2Parser
 * (a transaction payload read into PaymentDetails2), which the first commit does not contain, and
 * nothing calls it.
 */
public abstract class TransactionParsing {

    public static final PaymentDetails2 parseTransaction(NetworkResponse response) {
        return response.parse(new PaymentDetails2Parser());
    }
}
