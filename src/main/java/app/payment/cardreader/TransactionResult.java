/*
 * Reader command that pairs a transaction UUID with the payment failure reported for it. Both
 * values are fixed at construction and only read back afterwards.
 */
package app.payment.cardreader;

import app.cardreader.ReaderCommand;

import java.util.UUID;

public final class TransactionResult implements ReaderCommand {
    private final UUID transactionId;
    private final com.torlatro.sdk.feature.cardreader.payment.PaymentFailure outcome;

    public TransactionResult(UUID uuid, com.torlatro.sdk.feature.cardreader.payment.PaymentFailure paymentFailure) {
        this.transactionId = uuid;
        this.outcome = paymentFailure;
    }

    public final com.torlatro.sdk.feature.cardreader.payment.PaymentFailure getOutcome() {
        return this.outcome;
    }

    public final UUID getTransactionId() {
        return this.transactionId;
    }
}
