package app.payment.cardreader;

/**
 * Adds no members to s0_2.b_2; implementers provide only its methods.
 */
public interface PaymentSettledListener extends com.torlatro.sdk.feature.cardreader.payment.s0_2.b_2 {
}
