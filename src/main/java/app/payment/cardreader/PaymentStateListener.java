package app.payment.cardreader;

/**
 * Adds no members to TransactionState; implementers provide only its methods.
 */
public interface PaymentStateListener extends com.torlatro.sdk.feature.cardreader.payment.TransactionState {
}
