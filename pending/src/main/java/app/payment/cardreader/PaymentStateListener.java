package app.payment.cardreader;

/**
 * Adds no members to s0_2.q_2; implementers provide only its methods.
 */
public interface PaymentStateListener extends com.torlatro.sdk.feature.cardreader.payment.s0_2.q_2 {
}
