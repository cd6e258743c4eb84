package app.payment.cardreader;

/**
 * Adds no members to TransactionState; implementers provide only its methods.
 */
public interface PaymentEventListener extends com.torlatro.sdk.feature.cardreader.payment.TransactionState {
}
