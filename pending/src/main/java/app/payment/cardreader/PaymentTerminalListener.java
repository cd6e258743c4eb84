package app.payment.cardreader;

/**
 * Adds no members to s0_2.g_2; implementers provide only its methods.
 */
public interface PaymentTerminalListener extends com.torlatro.sdk.feature.cardreader.payment.s0_2.g_2 {
}
